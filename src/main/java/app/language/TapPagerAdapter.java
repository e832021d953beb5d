package app.language;

import android.annotation.SuppressLint;
import android.content.Context;

import app.theme.AppUtilsKt;
import app.document.model.DocumentType;

import com.telbetix.whosthis.R;

import s.l.b.q;
import s.l.b.v_2;

import x.r.c.j;

/**
 * Pager with a highlights tab and a statistics tab, plus a document tab between them for file or
 * URL resources.
 */
@SuppressLint("WrongConstant")
public final class TapPagerAdapter extends v_2 {

  public final String text;
  public final DocumentType resType;
  public final String historyId;
  public final Context context;

  public TapPagerAdapter(q fragmentManager, String text,
      DocumentType resType,
      String historyId, Context context) {
    super(fragmentManager, 1);
    j.e(text, "text");
    j.e(resType, "resType");
    j.e(historyId, "historyId");
    j.e(context, "context");
    this.text = text;
    this.resType = resType;
    this.historyId = historyId;
    this.context = context;
  }

  @Override
  public int c() {
    // Three pages for a file or URL resource, otherwise two.
    return !AppUtilsKt.isFileType(resType, text) && !AppUtilsKt.isUrlType(
        resType) ? 2 : 3;
  }

  @Override
  public CharSequence e(int position) {
    switch (position) {
      case 0:
        return context.getString(R.string.highlights);
      case 1:
        // Without a document tab, position 1 falls through to default and shows statistics.
        if (AppUtilsKt.isUrlType(resType) || AppUtilsKt.isFileType(resType,
            text)) {
          return context.getString(R.string.document);
        }
      default:
        return context.getString(R.string.statistics);
    }
  }
}
