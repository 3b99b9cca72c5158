/*
 * Payload-free singleton SupportAction case, with data-object equality and readable toString.
 */
package online.calsarex.client.android.support

data object LoadData : SupportAction()
