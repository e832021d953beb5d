/*
 * Receives a download URL string and hands it, with the type captured at construction, to
 * ContactUsViewModel.addImage for the captured view model. Kinds 0 and 1 do the same thing.
 */
package unnamed;

import app.ui.contactus.ContactUsViewModel;

public final class DownloadUrlLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final int type;
    public final Object base;

    public DownloadUrlLambda(int kind, int type, Object base) {
        super(1);
        this.kind = kind;
        this.type = type;
        this.base = base;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (this.kind) {
            case 0:
                String downloadUrl = (String) arg0;
                // A null URL throws here, naming the parameter downloadUrl, before the view model
                // is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
                ContactUsViewModel.addImage((ContactUsViewModel) this.base, downloadUrl, this.type);
                return kotlin.Unit.INSTANCE;
            case 1:
                String downloadUrl2 = (String) arg0;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadUrl2, "downloadUrl");
                ContactUsViewModel.addImage((ContactUsViewModel) this.base, downloadUrl2, this.type);
                return kotlin.Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
