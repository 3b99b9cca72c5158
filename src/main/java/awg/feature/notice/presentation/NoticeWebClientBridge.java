/*
 * Mutable holder for page state and an action callback. It has no methods.
 */
package awg.feature.notice.presentation;

import kotlin.jvm.functions.Function1;

public final class NoticeWebClientBridge {

    public int loadedGeneration;

    public boolean mainFrameFailed;

    public String pageUrl;

    public Function1 onAction;
}
