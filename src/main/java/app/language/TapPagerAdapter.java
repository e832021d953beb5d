/*
 * Feeds a view pager with the pages for one analysed text. The highlights page comes first and the
 * statistics page comes last. A document page sits between them only when the text is a file or a
 * URL. getCount, getPageTitle and getItem all use the same type checks to decide whether that
 * middle page exists.
 */
package app.language;

import android.annotation.SuppressLint;
import android.content.Context;

import app.theme.AppUtilsKt;
import app.document.model.DocumentType;

import com.telbetix.whosthis.R;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.webview.WebViewFragment;

import com.telbetix.whosthis.ui.pdf.PdfViewerFragment;
import com.telbetix.whosthis.ui.result.ResultFragment;
import com.telbetix.whosthis.ui.stats.StatsFragment;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("WrongConstant")
public final class TapPagerAdapter extends FragmentPagerAdapter {

  public final String text;
  public final DocumentType resType;
  public final String historyId;
  public final Context context;

  public TapPagerAdapter(FragmentManager fragmentManager, String text,
      DocumentType resType,
      String historyId, Context context) {
    // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode. Passing it as a
    // literal is why WrongConstant is suppressed.
    super(fragmentManager, 1);
    Intrinsics.checkNotNullParameter(text, "text");
    Intrinsics.checkNotNullParameter(resType, "resType");
    Intrinsics.checkNotNullParameter(historyId, "historyId");
    Intrinsics.checkNotNullParameter(context, "context");
    this.text = text;
    this.resType = resType;
    this.historyId = historyId;
    this.context = context;
  }

  @Override
  public int getCount() {
    // For a URL or file type there are 3 pages; for any other type there are 2: highlights and
    // statistics.
    return !AppUtilsKt.isFileType(resType, text) && !AppUtilsKt.isUrlType(
        resType) ? 2 : 3;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (position) {
      case 0:
        return context.getString(R.string.highlights);
      case 1:
        // With no document page, case 1 falls through to the default, so position 1 is titled
        // statistics.
        if (AppUtilsKt.isUrlType(resType) || AppUtilsKt.isFileType(resType,
            text)) {
          return context.getString(R.string.document);
        }
      default:
        return context.getString(R.string.statistics);
    }
  }

  /**
   * The highlights page, then the document page (web page for a URL, PDF for a file) when there is
   * one, then the statistics page. Each page reads the text, its type and the history id from its
   * arguments.
   */
  @Override
  public Fragment getItem(int position) {
    // For example, with 3 pages position 1 is the document; with 2 pages position 1 goes to
    // statistics below.
    if (position == 0 || (position == 1 && getCount() == 3)) {
      Fragment fragment;
      if (position == 0) {
        fragment = new ResultFragment();
      } else if (AppUtilsKt.isUrlType(resType)) {
        fragment = new WebViewFragment();
      } else {
        fragment = new PdfViewerFragment();
      }
      Bundle args = new Bundle();
      args.putString("TEXT_TO_ANALYZE", text);
      // The type is passed as its enum constant name.
      args.putString("CONTENT_TYPE", resType.name());
      args.putString("HISTORY_ID", historyId);
      fragment.setArguments(args);
      return fragment;
    }
    // The statistics page gets only the text and the history id, not the type.
    return StatsFragment.Companion.newInstance(text, historyId);
  }
}
