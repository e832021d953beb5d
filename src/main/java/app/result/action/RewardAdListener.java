package app.result.action;

import android.app.ProgressDialog;
import android.os.RemoteException;

import androidx.fragment.app.FragmentActivity;

import c.h.b.b.h.a.ah;
import c.h.b.b.h.a.dh;
import c.h.b.b.h.a.tg;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.result.ResultFragment;

import app.document.model.DocumentType;
import app.language2.AnalysisType;
import app.language2.Language;
import app.theme.AppUtilsKt;

import kotlin.jvm.functions.Function4;

/**
 * Every callback dismisses the progress dialog first, so it never outlives the ad request.
 * onResult runs the chosen text action. Only r0 and f0 call it, always with the same four stored
 * values.
 */
public final class RewardAdListener implements c.h.b.b.a.b0.c_2 {
    public final String analyzedText;
    public final ProgressDialog dialog;
    public final Language language;
    public final ResultFragment fragment;
    public final Function4 onResult;
    public final c.h.b.b.a.b0.b rewardListener;
    public final DocumentType resourceType;
    public final AnalysisType textAction;

    public RewardAdListener(ResultFragment resultFragment, ProgressDialog progressDialog, c.h.b.b.a.b0.b rewardedAd, Function4 onResult, AnalysisType analysisType, String str, DocumentType documentType, Language language2) {
        this.fragment = resultFragment;
        this.dialog = progressDialog;
        this.rewardListener = rewardedAd;
        this.onResult = onResult;
        this.textAction = analysisType;
        this.analyzedText = str;
        this.resourceType = documentType;
        this.language = language2;
    }

    @Override
    public void C() {
        this.dialog.dismiss();
    }

    // Ad closed before the reward was earned: offer a subscription instead.
    @Override
    public void k0() {
        this.dialog.dismiss();
        ResultFragment resultFragment = this.fragment;
        FragmentActivity activity = resultFragment.requireActivity();
        c.a.a.f_2 promptDialog = new c.a.a.f_2(activity, null, 2);
        c.a.a.f_2.h(promptDialog, R.string.watch_ad_fully_title, null, 2);
        c.a.a.f_2.d(promptDialog, R.string.watch_ad_fully_desc, null, null, 6);
        c.a.a.f_2.f(promptDialog, R.string.subscribe, null, new SubscribeNavigationLambda(resultFragment), 2);
        c.a.a.f_2.e(promptDialog, R.string.dismiss, null, null, 6);
        promptDialog.show();
        // Logged as not rewarded. The action does not run on this path; only the subscribe offer
        // is shown.
        AppUtilsKt.logVideoRewardStatus(false);
    }

    @Override
    public void E() {
        this.dialog.dismiss();
    }

    @Override
    public void f0(int errorCode) {
        this.dialog.dismiss();
        // The action still runs after f0 with its error code, and the status is logged as false.
        // An ad error therefore never withholds the result.
        this.onResult.invoke(this.textAction, this.analyzedText, this.resourceType, this.language);
        AppUtilsKt.logVideoRewardStatus(false);
    }

    @Override
    public void l0() {
        this.dialog.dismiss();
    }

    @Override
    public void m0() {
        this.dialog.dismiss();
    }

    // Ad loaded: show it.
    @Override
    public void q0() {
        this.dialog.dismiss();
        dh rewardedAd = (dh) this.rewardListener;
        // The same lock as in r0, so the two calls on this ad do not interleave.
        synchronized (rewardedAd.c) {
            tg adService = rewardedAd.a;
            // When a is null, nothing is shown and only the progress dialog has been dismissed.
            if (adService != null) {
                try {
                    adService.l();
                } catch (RemoteException e) {
                    // The RemoteException is logged and swallowed. No other callback is triggered
                    // from here.
                    c.h.b.b.a.w.a.W1("#007 Could not call remote method.", e);
                }
            }
        }
    }

    @Override
    public void r0(ah reward) {
        this.dialog.dismiss();
        c.h.b.b.a.b0.b listener = this.rewardListener;
        FragmentActivity activity = this.fragment.getActivity();
        dh rewardedAd = (dh) listener;
        synchronized (rewardedAd.c) {
            rewardedAd.d.h = null;
            try {
                if (rewardedAd.a != null) {
                    rewardedAd.a.Z5(new c.h.b.b.e.b<>(activity));
                }
            } catch (RemoteException e) {
                c.h.b.b.a.w.a.W1("#007 Could not call remote method.", e);
            }
        }
        // Runs after the locked block even when Z5 threw, so the result is still delivered and
        // logged as rewarded.
        this.onResult.invoke(this.textAction, this.analyzedText, this.resourceType, this.language);
        AppUtilsKt.logVideoRewardStatus(true);
    }
}
