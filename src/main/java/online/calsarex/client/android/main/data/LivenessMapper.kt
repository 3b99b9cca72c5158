/*
 * Mapper handed to LivenessRepository; the probe result needs no mapping beyond the status check.
 */
package online.calsarex.client.android.main.data

class LivenessMapper
