/*
 * Implements two dialog callbacks that post a HistoryEvent on the default EventBus, carrying the
 * captured Editable cut to its first endIndex characters. The kinds differ only in the reason
 * string sent with the event.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.text.Editable;

import app.navigation.HistoryEvent;

import com.afollestad.materialdialogs.MaterialDialog;

public final class TextLimitLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final int endIndex;
    public final Object base1;
    public final Object text;

    public TextLimitLambda(int kind, int endIndex, Object base1, Object text) {
        super(1);
        this.kind = kind;
        this.endIndex = endIndex;
        this.base1 = base1;
        this.text = text;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((MaterialDialog) arg0, "<anonymous parameter 0>");
                // subSequence(0, endIndex) keeps characters 0 to endIndex - 1, so with text abcdef
                // and endIndex 4 the event gets abcd. An endIndex beyond the text length throws
                // IndexOutOfBoundsException.
                EventBus.getDefault().post(new HistoryEvent(((Editable) this.text).subSequence(0, this.endIndex).toString(), null, false, "shortening text canUseWithoutLimits"));
                return kotlin.Unit.INSTANCE;
            case 1:
                MaterialDialog dialog = (MaterialDialog) arg0;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "it");
                EventBus.getDefault().post(new HistoryEvent(((Editable) this.text).subSequence(0, this.endIndex).toString(), null, false, "shortening text limits imposed"));
                return kotlin.Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
