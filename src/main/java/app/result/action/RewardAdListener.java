/*
 * Rewarded-video listener for a single paid text action. It holds the pending action's type, text,
 * document type and language, plus the onResult callback that runs it. The progress dialog is
 * dismissed on each callback. The action runs through onResult when the reward is earned or when
 * the ad fails to load, while closing the ad shows a subscribe prompt. Reward status is logged
 * true only in onRewarded and false in the failure and close paths.
 */
package app.result.action;

import android.app.ProgressDialog;
import android.os.RemoteException;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.result.ResultFragment;

import app.document.model.DocumentType;
import app.language2.AnalysisType;
import app.language2.Language;
import app.theme.AppUtilsKt;

import kotlin.jvm.functions.Function4;

public final class RewardAdListener implements RewardedVideoAdListener {
    public final String analyzedText;
    public final ProgressDialog dialog;
    public final Language language;
    public final ResultFragment fragment;
    public final Function4 onResult;
    /**
     * Holds the rewarded ad itself, shown once it loads and destroyed after a reward.
     */
    public final RewardedVideoAd rewardListener;
    public final DocumentType resourceType;
    public final AnalysisType textAction;

    public RewardAdListener(ResultFragment resultFragment, ProgressDialog progressDialog, RewardedVideoAd rewardedAd, Function4 onResult, AnalysisType analysisType, String str, DocumentType documentType, Language language2) {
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
    public void onRewardedVideoAdOpened() {
        this.dialog.dismiss();
    }

    // Ad closed before the reward was earned: offer a subscription instead.
    @Override
    public void onRewardedVideoAdClosed() {
        this.dialog.dismiss();
        ResultFragment resultFragment = this.fragment;
        FragmentActivity activity = resultFragment.requireActivity();
        // The prompt needs a live activity; requireActivity throws if the fragment is detached
        // when the ad closes.
        MaterialDialog promptDialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
        promptDialog.title(R.string.watch_ad_fully_title, null);
        promptDialog.message(R.string.watch_ad_fully_desc, null, null);
        // Only the positive button has an action, which navigates to subscribe; the negative
        // button just closes the prompt.
        promptDialog.positiveButton(R.string.subscribe, null, new SubscribeNavigationLambda(resultFragment));
        promptDialog.negativeButton(R.string.dismiss, null, null);
        promptDialog.show();
        AppUtilsKt.logVideoRewardStatus(false);
    }

    @Override
    public void onRewardedVideoStarted() {
        this.dialog.dismiss();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        this.dialog.dismiss();
        // A load failure still runs the action, so the text action goes ahead even when no ad can
        // be served.
        this.onResult.invoke(this.textAction, this.analyzedText, this.resourceType, this.language);
        AppUtilsKt.logVideoRewardStatus(false);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        this.dialog.dismiss();
    }

    @Override
    public void onRewardedVideoCompleted() {
        this.dialog.dismiss();
    }

    // Ad loaded: show it.
    @Override
    public void onRewardedVideoAdLoaded() {
        this.dialog.dismiss();
        this.rewardListener.show();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        this.dialog.dismiss();
        RewardedVideoAd listener = this.rewardListener;
        FragmentActivity activity = this.fragment.getActivity();
        // The ad is released before onResult runs; getActivity may return null here if the
        // fragment has detached.
        listener.destroy(activity);
        this.onResult.invoke(this.textAction, this.analyzedText, this.resourceType, this.language);
        AppUtilsKt.logVideoRewardStatus(true);
    }
}
