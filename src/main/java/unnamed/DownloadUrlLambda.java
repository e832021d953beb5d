package unnamed;

import app.ui.contactus.ContactUsViewModel;

/**
 * Both kinds pass the download URL and the captured type to addImage unchanged. Any other kind
 * throws NullPointerException.
 */
public final class DownloadUrlLambda extends x.r.c.k implements x.r.b.l {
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
    public final Object f(Object arg0) {
        switch (this.kind) {
            case 0:
                String downloadUrl = (String) arg0;
                x.r.c.j.e(downloadUrl, "downloadUrl");
                ContactUsViewModel.addImage((ContactUsViewModel) this.base, downloadUrl, this.type);
                return x.m.a;
            case 1:
                String downloadUrl2 = (String) arg0;
                x.r.c.j.e(downloadUrl2, "downloadUrl");
                ContactUsViewModel.addImage((ContactUsViewModel) this.base, downloadUrl2, this.type);
                return x.m.a;
            default:
                throw null;
        }
    }
}
