/*
 * Builds the header text once and appends that same string to each file that should receive it.
 */
package vpn.log

/** Пишет заголовок контекста в основной файл и, в verbose-режиме, в verbose-файл. */
internal fun VpnLogImpl.writeHeader() {
    val text = header()
    mainWriter.append(text)
    if (level == LogLevel.VERBOSE) verboseWriter.append(text)
}
