/*
 * Where the xray run counter is kept between runs and processes.
 */
package xray.tunnel

import java.io.File

class XrayRunTracker(val counterFile: File)
