/*
 * Provider of the upsale screen's limitation items; SupportUpsaleVM only holds it and builds the
 * items itself.
 */
package online.calsarex.client.android.support

class SupportUpsaleItemsProvider
