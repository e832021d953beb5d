/*
 * Maps layout resource ids to generated binding classes for data binding. A static table gives
 * each known layout a small local code. getDataBinder uses that code to choose a binding class,
 * after checking the root view's tag. getLayoutId runs the same mapping backwards, from a tag
 * string to a resource id. Lookups for layouts outside the table return null or 0, so the caller
 * can try the mapper returned by collectDependencies instead.
 */
package com.telbetix.whosthis;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AnimationSliderBinding;
import app.databinding.CameraBindingImpl;
import app.databinding.CropBinding;
import app.databinding.EntityActionsBinding;
import app.databinding.GuidanceResultBindingImpl;
import app.databinding.HistoryItemBinding;
import app.databinding.LicenseSettingBinding;
import app.databinding.MainBindingImpl;
import app.databinding.NestedInputBinding;
import app.databinding.PaymentOptionBinding;
import app.databinding.PdfViewBindingImpl;
import app.databinding.PrivacyIntroBinding;
import app.databinding.ReportFormBinding;
import app.databinding.ResultsCounterBindingImpl;
import app.databinding.ScheduleSummaryBinding;
import app.databinding.SelectionActionsBindingImpl;
import app.databinding.SentimentBindingImpl;
import app.databinding.SettingsBinding;
import app.databinding.StatsBinding;
import app.databinding.SummaryBinding;
import app.databinding.TabsBinding;
import app.databinding.TranslationBinding;
import app.databinding.WebViewBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    
  /**
   * The local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean "not a layout of this module". The codes run 1 to 23 with no gaps, which getLayoutId
   * relies on when it indexes layoutNames with code minus one.
   */
  private static final int LAYOUT_ANNOTATIONBOTTOMSHEETFRAGMENT = 1;

  private static final int LAYOUT_CAMERAACTIVITY = 2;

  private static final int LAYOUT_CONSENTDIALOG = 3;

  private static final int LAYOUT_CONTACTUSFRAGMENT = 4;

  private static final int LAYOUT_CROPACTIVITY = 5;

  private static final int LAYOUT_ENTITYBOTTOMSHEETFRAGMENT = 6;

  private static final int LAYOUT_ENTRYFRAGMENT = 7;

  private static final int LAYOUT_HISTORYITEM = 8;

  private static final int LAYOUT_IMAGEDIALOG = 9;

  private static final int LAYOUT_LICENSEITEM = 10;

  private static final int LAYOUT_LICENSESFRAGMENT = 11;

  private static final int LAYOUT_MAINACTIVITY = 12;

  private static final int LAYOUT_PDFFRAGMENT = 13;

  private static final int LAYOUT_RESULTGUIDANCEACTIVITY = 14;

  private static final int LAYOUT_RESULTSFRAGMENT = 15;

  private static final int LAYOUT_SENTIMENTDIALOG = 16;

  private static final int LAYOUT_SETTINGSFRAGMENT = 17;

  private static final int LAYOUT_STATSFRAGMENT = 18;

  private static final int LAYOUT_SUMMARYDIALOG = 19;

  private static final int LAYOUT_SUMMARYRESULTDIALOG = 20;

  private static final int LAYOUT_TAPFRAGMENT = 21;

  private static final int LAYOUT_TRANSLATEDIALOG = 22;

  private static final int LAYOUT_WEBVIEWFRAGMENT = 23;

  /**
   * Keys are R.layout resource ids and values are the local codes above. The capacity of 23 equals
   * the number of entries put in the static block.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(23);

  static {
    // Each entry here needs a matching case in getDataBinder and a name at index code minus one in
    // layoutNames. Adding a layout in one place only would either return null for it or build the
    // wrong tag string.
    layoutCodes.put(R.layout.annotation_bottom_sheet_fragment, LAYOUT_ANNOTATIONBOTTOMSHEETFRAGMENT);
    layoutCodes.put(R.layout.camera_activity, LAYOUT_CAMERAACTIVITY);
    layoutCodes.put(R.layout.consent_dialog, LAYOUT_CONSENTDIALOG);
    layoutCodes.put(R.layout.contact_us_fragment, LAYOUT_CONTACTUSFRAGMENT);
    layoutCodes.put(R.layout.crop_activity, LAYOUT_CROPACTIVITY);
    layoutCodes.put(R.layout.entity_bottom_sheet_fragment, LAYOUT_ENTITYBOTTOMSHEETFRAGMENT);
    layoutCodes.put(R.layout.entry_fragment, LAYOUT_ENTRYFRAGMENT);
    layoutCodes.put(R.layout.history_item, LAYOUT_HISTORYITEM);
    layoutCodes.put(R.layout.image_dialog, LAYOUT_IMAGEDIALOG);
    layoutCodes.put(R.layout.license_item, LAYOUT_LICENSEITEM);
    layoutCodes.put(R.layout.licenses_fragment, LAYOUT_LICENSESFRAGMENT);
    layoutCodes.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    layoutCodes.put(R.layout.pdf_fragment, LAYOUT_PDFFRAGMENT);
    layoutCodes.put(R.layout.result_guidance_activity, LAYOUT_RESULTGUIDANCEACTIVITY);
    layoutCodes.put(R.layout.results_fragment, LAYOUT_RESULTSFRAGMENT);
    layoutCodes.put(R.layout.sentiment_dialog, LAYOUT_SENTIMENTDIALOG);
    layoutCodes.put(R.layout.settings_fragment, LAYOUT_SETTINGSFRAGMENT);
    layoutCodes.put(R.layout.stats_fragment, LAYOUT_STATSFRAGMENT);
    layoutCodes.put(R.layout.summary_dialog, LAYOUT_SUMMARYDIALOG);
    layoutCodes.put(R.layout.summary_result_dialog, LAYOUT_SUMMARYRESULTDIALOG);
    layoutCodes.put(R.layout.tap_fragment, LAYOUT_TAPFRAGMENT);
    layoutCodes.put(R.layout.translate_dialog, LAYOUT_TRANSLATEDIALOG);
    layoutCodes.put(R.layout.webview_fragment, LAYOUT_WEBVIEWFRAGMENT);
  }

  /**
   * The base-adapters mapper is listed so that lookups this mapper cannot answer can be passed on
   * to it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // An unknown resource id gives 0 here, which skips the whole switch and falls through to
    // return null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view must carry the layout tag before binding. A missing tag on a known layout
      // throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ANNOTATIONBOTTOMSHEETFRAGMENT: {
          // The tag must equal "layout/" plus the layout name plus "_0". For example,
          // R.layout.camera_activity maps to code 2 and accepts only the tag
          // "layout/camera_activity_0". The binding class chosen for each code is fixed by this
          // switch, whatever the class names suggest.
          if("layout/annotation_bottom_sheet_fragment_0".equals(tag)) {
            return new SelectionActionsBindingImpl(component, view);
          }
          // A known layout whose root carries any other tag throws, and the message includes the
          // tag it received.
          throw new IllegalArgumentException("The tag for annotation_bottom_sheet_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMERAACTIVITY: {
          if("layout/camera_activity_0".equals(tag)) {
            return new CameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for camera_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSENTDIALOG: {
          if("layout/consent_dialog_0".equals(tag)) {
            return new PrivacyIntroBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for consent_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTUSFRAGMENT: {
          if("layout/contact_us_fragment_0".equals(tag)) {
            return new ReportFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_us_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CROPACTIVITY: {
          if("layout/crop_activity_0".equals(tag)) {
            return new CropBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for crop_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTITYBOTTOMSHEETFRAGMENT: {
          if("layout/entity_bottom_sheet_fragment_0".equals(tag)) {
            return new EntityActionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for entity_bottom_sheet_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRYFRAGMENT: {
          if("layout/entry_fragment_0".equals(tag)) {
            return new NestedInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HISTORYITEM: {
          if("layout/history_item_0".equals(tag)) {
            return new HistoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEDIALOG: {
          if("layout/image_dialog_0".equals(tag)) {
            return new AnimationSliderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for image_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LICENSEITEM: {
          if("layout/license_item_0".equals(tag)) {
            return new PaymentOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for license_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LICENSESFRAGMENT: {
          if("layout/licenses_fragment_0".equals(tag)) {
            return new LicenseSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for licenses_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if("layout/main_activity_0".equals(tag)) {
            return new MainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFFRAGMENT: {
          if("layout/pdf_fragment_0".equals(tag)) {
            return new PdfViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTGUIDANCEACTIVITY: {
          if("layout/result_guidance_activity_0".equals(tag)) {
            return new GuidanceResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_guidance_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTSFRAGMENT: {
          if("layout/results_fragment_0".equals(tag)) {
            return new ResultsCounterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for results_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SENTIMENTDIALOG: {
          if("layout/sentiment_dialog_0".equals(tag)) {
            return new SentimentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sentiment_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSFRAGMENT: {
          if("layout/settings_fragment_0".equals(tag)) {
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STATSFRAGMENT: {
          if("layout/stats_fragment_0".equals(tag)) {
            return new StatsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for stats_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMMARYDIALOG: {
          if("layout/summary_dialog_0".equals(tag)) {
            return new ScheduleSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for summary_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMMARYRESULTDIALOG: {
          if("layout/summary_result_dialog_0".equals(tag)) {
            return new SummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for summary_result_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TAPFRAGMENT: {
          if("layout/tap_fragment_0".equals(tag)) {
            return new TabsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tap_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSLATEDIALOG: {
          if("layout/translate_dialog_0".equals(tag)) {
            return new TranslationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for translate_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWFRAGMENT: {
          if("layout/webview_fragment_0".equals(tag)) {
            return new WebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Null signals that this mapper has no binding for the layout. This happens both for ids
    // outside the table and for any code without a case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before the table is read, so views[0] is never accessed
    // on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    // For a known layout this only checks that the first view has a tag and throws if it does not.
    // This overload never returns a binding; every path ends in null or an exception.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The layout names in the order of their codes: the code of a name is its index plus one.
   */
  private static final String[] layoutNames = {
      "annotation_bottom_sheet_fragment",
      "camera_activity",
      "consent_dialog",
      "contact_us_fragment",
      "crop_activity",
      "entity_bottom_sheet_fragment",
      "entry_fragment",
      "history_item",
      "image_dialog",
      "license_item",
      "licenses_fragment",
      "main_activity",
      "pdf_fragment",
      "result_guidance_activity",
      "results_fragment",
      "sentiment_dialog",
      "settings_fragment",
      "stats_fragment",
      "summary_dialog",
      "summary_result_dialog",
      "tap_fragment",
      "translate_dialog",
      "webview_fragment",
  };

  /**
   * Scans every table entry and rebuilds each tag string from layoutNames[code - 1]. It returns
   * the resource id whose tag matches. For example, the tag "layout/crop_activity_0" matches the
   * entry with code 5, since layoutNames[4] is "crop_activity", and returns
   * R.layout.crop_activity. A null or unmatched tag returns 0. The scan follows key order, but
   * because every entry is checked, the order only affects how long the search takes.
   */
  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < layoutCodes.size(); i++) {
      if (("layout/" + layoutNames[layoutCodes.valueAt(i) - 1] + "_0").equals(tag)) {
        return layoutCodes.keyAt(i);
      }
    }
    return 0;
  }

  /**
   * No binding of this module notifies by a BR id, so there is no name to give.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
