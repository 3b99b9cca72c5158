/*
 * Labels that sort an xray-core log line into one of five kinds.
 */
package vpn.log;

/** Classification of a single xray-core log line. */
public enum XrayErrorKind {
  TIMEOUT,
  EOF,
  OBSERVATORY,
  STARTED,
  OTHER,
}
