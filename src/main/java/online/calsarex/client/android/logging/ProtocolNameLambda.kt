/*
 * Produces the lowercased protocol name for logs from the shared protocolMode. With classId 0 it
 * uses the mode's own name, otherwise the name the resolver maps it to.
 */
package online.calsarex.client.android.logging

/**
 * Имя протокола для лога: 0 — имя текущего режима, иначе — имя после
 * resolve через [online.calsarex.client.android.core.VpnProtocolResolver].
 */
class ProtocolNameLambda(
    private val sections: AwgRuntimeLogSections,
    private val classId: Int,
) : () -> String? {
  override fun invoke(): String? =
      when (classId) {
        0 ->
            sections.run { protocolMode?.name?.lowercase() }
        else ->
            sections.run { vpnProtocolResolver.resolve(protocolMode ?: return@run null).name.lowercase() }
      }
}
