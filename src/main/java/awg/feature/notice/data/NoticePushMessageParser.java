/*
 * Empty class: it declares no fields or methods, so its instances carry no state.
 */
package awg.feature.notice.data;

public final class NoticePushMessageParser {

}
