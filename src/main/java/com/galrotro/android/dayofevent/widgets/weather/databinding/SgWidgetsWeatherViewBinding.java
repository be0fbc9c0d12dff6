/*
 * Gives typed references to every view with an ID in the sg_widgets_weather_view layout, so
 * callers fill in the weather widget without their own findViewById calls. Both inflate overloads
 * end in bind, which looks up each ID in a fixed order and builds the binding only when all of
 * them are found. If one is missing, bind throws a NullPointerException naming the first missing
 * ID. The layout root must be a ConstraintLayout, and getRoot returns it as that type. Besides a
 * set of top-level views, the layout repeats one shape for four sections: a container, an icon,
 * icon text, a temperature and a time.
 */
package com.galrotro.android.dayofevent.widgets.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.widgets.weather.R;
import com.galrotro.android.dayofevent.widgets.weather.WeatherTempDividerView;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgWidgetsWeatherViewBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return the concrete type; bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are looked up like any other view, so a layout without them fails bind too.
   */
  @NonNull
  public final Barrier barrierIconAndTemp;

  @NonNull
  public final Barrier barrierSectionBottom;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Container for the fourth section; the next four fields are its icon, icon text, temperature
   * and time. Sections one to three repeat the same pattern.
   */
  @NonNull
  public final View sectionFour;

  @NonNull
  public final ImageView sectionFourIcon;

  @NonNull
  public final GalroTroTextView sectionFourIconText;

  @NonNull
  public final GalroTroTextView sectionFourTemp;

  @NonNull
  public final GalroTroTextView sectionFourTime;

  /**
   * First section container, with the same four child fields as the other sections.
   */
  @NonNull
  public final View sectionOne;

  @NonNull
  public final ImageView sectionOneIcon;

  @NonNull
  public final GalroTroTextView sectionOneIconText;

  @NonNull
  public final GalroTroTextView sectionOneTemp;

  @NonNull
  public final GalroTroTextView sectionOneTime;

  @NonNull
  public final View sectionThree;

  @NonNull
  public final ImageView sectionThreeIcon;

  @NonNull
  public final GalroTroTextView sectionThreeIconText;

  @NonNull
  public final GalroTroTextView sectionThreeTemp;

  @NonNull
  public final GalroTroTextView sectionThreeTime;

  @NonNull
  public final View sectionTwo;

  @NonNull
  public final ImageView sectionTwoIcon;

  @NonNull
  public final GalroTroTextView sectionTwoIconText;

  @NonNull
  public final GalroTroTextView sectionTwoTemp;

  @NonNull
  public final GalroTroTextView sectionTwoTime;

  /**
   * The top-level text views are all of the same custom text view type, so each must be declared
   * as that class in the layout.
   */
  @NonNull
  public final GalroTroTextView textSummary;

  @NonNull
  public final GalroTroTextView textTempPrimary;

  @NonNull
  public final GalroTroTextView textTempSecondary;

  @NonNull
  public final GalroTroTextView textTitle;

  @NonNull
  public final View viewKeylineTop;

  /**
   * Declared as the module's own divider view class; if the layout element is a different class,
   * the assignment in bind fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final WeatherTempDividerView viewTempDivider;

  /**
   * Private, so bind is the only way to construct an instance, and every field it receives has
   * passed a null check.
   */
  private SgWidgetsWeatherViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierIconAndTemp, @NonNull Barrier barrierSectionBottom,
      @NonNull ImageView imageIcon, @NonNull View sectionFour, @NonNull ImageView sectionFourIcon,
      @NonNull GalroTroTextView sectionFourIconText, @NonNull GalroTroTextView sectionFourTemp,
      @NonNull GalroTroTextView sectionFourTime, @NonNull View sectionOne,
      @NonNull ImageView sectionOneIcon, @NonNull GalroTroTextView sectionOneIconText,
      @NonNull GalroTroTextView sectionOneTemp, @NonNull GalroTroTextView sectionOneTime,
      @NonNull View sectionThree, @NonNull ImageView sectionThreeIcon,
      @NonNull GalroTroTextView sectionThreeIconText, @NonNull GalroTroTextView sectionThreeTemp,
      @NonNull GalroTroTextView sectionThreeTime, @NonNull View sectionTwo,
      @NonNull ImageView sectionTwoIcon, @NonNull GalroTroTextView sectionTwoIconText,
      @NonNull GalroTroTextView sectionTwoTemp, @NonNull GalroTroTextView sectionTwoTime,
      @NonNull GalroTroTextView textSummary, @NonNull GalroTroTextView textTempPrimary,
      @NonNull GalroTroTextView textTempSecondary, @NonNull GalroTroTextView textTitle,
      @NonNull View viewKeylineTop, @NonNull WeatherTempDividerView viewTempDivider) {
    this.rootView = rootView;
    this.barrierIconAndTemp = barrierIconAndTemp;
    this.barrierSectionBottom = barrierSectionBottom;
    this.imageIcon = imageIcon;
    this.sectionFour = sectionFour;
    this.sectionFourIcon = sectionFourIcon;
    this.sectionFourIconText = sectionFourIconText;
    this.sectionFourTemp = sectionFourTemp;
    this.sectionFourTime = sectionFourTime;
    this.sectionOne = sectionOne;
    this.sectionOneIcon = sectionOneIcon;
    this.sectionOneIconText = sectionOneIconText;
    this.sectionOneTemp = sectionOneTemp;
    this.sectionOneTime = sectionOneTime;
    this.sectionThree = sectionThree;
    this.sectionThreeIcon = sectionThreeIcon;
    this.sectionThreeIconText = sectionThreeIconText;
    this.sectionThreeTemp = sectionThreeTemp;
    this.sectionThreeTime = sectionThreeTime;
    this.sectionTwo = sectionTwo;
    this.sectionTwoIcon = sectionTwoIcon;
    this.sectionTwoIconText = sectionTwoIconText;
    this.sectionTwoTemp = sectionTwoTemp;
    this.sectionTwoTime = sectionTwoTime;
    this.textSummary = textSummary;
    this.textTempPrimary = textTempPrimary;
    this.textTempSecondary = textTempSecondary;
    this.textTitle = textTitle;
    this.viewKeylineTop = viewKeylineTop;
    this.viewTempDivider = viewTempDivider;
  }

  /**
   * A covariant return over ViewBinding's View-typed getRoot, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent-generated LayoutParams
   * until the caller adds it somewhere.
   */
  @NonNull
  public static SgWidgetsWeatherViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it below.
   */
  @NonNull
  public static SgWidgetsWeatherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout parameters for it are generated from the root's
    // layout attributes. Attaching is always deferred to the explicit addView below.
    View root = inflater.inflate(R.layout.sg_widgets_weather_view, parent, false);
    if (attachToParent) {
      // Adding after inflation gives the same result as inflating with attachToParent, but the
      // inflated root stays the binding root rather than the parent.
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing view throws only after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these IDs, whether it came from inflate or was
   * inflated elsewhere. Lookups run in a fixed order, and the first null stops the search.
   */
  @NonNull
  public static SgWidgetsWeatherViewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the view that was missing.
    int id;
    // The labeled block has one exit for success, the return at its end. Each failed lookup breaks
    // out to the throw after the block.
    missingId: {
      // Each step first sets id and then looks it up, so the failing ID is always the one
      // recorded. For example, if section_two_icon is absent, every earlier lookup succeeds and
      // the message names section_two_icon.
      id = R.id.barrier_icon_and_temp;
      // The generic result is cast to the declared type at this assignment. A view with this ID
      // but the wrong class throws ClassCastException here instead of breaking out.
      Barrier barrierIconAndTemp = ViewBindings.findChildViewById(rootView, id);
      if (barrierIconAndTemp == null) {
        break missingId;
      }

      id = R.id.barrier_section_bottom;
      Barrier barrierSectionBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierSectionBottom == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // Section containers are plain Views, so any view class with this ID satisfies the lookup.
      id = R.id.section_four;
      View sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = R.id.section_four_icon;
      ImageView sectionFourIcon = ViewBindings.findChildViewById(rootView, id);
      if (sectionFourIcon == null) {
        break missingId;
      }

      id = R.id.section_four_icon_text;
      GalroTroTextView sectionFourIconText = ViewBindings.findChildViewById(rootView, id);
      if (sectionFourIconText == null) {
        break missingId;
      }

      id = R.id.section_four_temp;
      GalroTroTextView sectionFourTemp = ViewBindings.findChildViewById(rootView, id);
      if (sectionFourTemp == null) {
        break missingId;
      }

      id = R.id.section_four_time;
      GalroTroTextView sectionFourTime = ViewBindings.findChildViewById(rootView, id);
      if (sectionFourTime == null) {
        break missingId;
      }

      id = R.id.section_one;
      View sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.section_one_icon;
      ImageView sectionOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (sectionOneIcon == null) {
        break missingId;
      }

      id = R.id.section_one_icon_text;
      GalroTroTextView sectionOneIconText = ViewBindings.findChildViewById(rootView, id);
      if (sectionOneIconText == null) {
        break missingId;
      }

      id = R.id.section_one_temp;
      GalroTroTextView sectionOneTemp = ViewBindings.findChildViewById(rootView, id);
      if (sectionOneTemp == null) {
        break missingId;
      }

      id = R.id.section_one_time;
      GalroTroTextView sectionOneTime = ViewBindings.findChildViewById(rootView, id);
      if (sectionOneTime == null) {
        break missingId;
      }

      id = R.id.section_three;
      View sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.section_three_icon;
      ImageView sectionThreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (sectionThreeIcon == null) {
        break missingId;
      }

      id = R.id.section_three_icon_text;
      GalroTroTextView sectionThreeIconText = ViewBindings.findChildViewById(rootView, id);
      if (sectionThreeIconText == null) {
        break missingId;
      }

      id = R.id.section_three_temp;
      GalroTroTextView sectionThreeTemp = ViewBindings.findChildViewById(rootView, id);
      if (sectionThreeTemp == null) {
        break missingId;
      }

      id = R.id.section_three_time;
      GalroTroTextView sectionThreeTime = ViewBindings.findChildViewById(rootView, id);
      if (sectionThreeTime == null) {
        break missingId;
      }

      id = R.id.section_two;
      View sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.section_two_icon;
      ImageView sectionTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwoIcon == null) {
        break missingId;
      }

      id = R.id.section_two_icon_text;
      GalroTroTextView sectionTwoIconText = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwoIconText == null) {
        break missingId;
      }

      id = R.id.section_two_temp;
      GalroTroTextView sectionTwoTemp = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwoTemp == null) {
        break missingId;
      }

      id = R.id.section_two_time;
      GalroTroTextView sectionTwoTime = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwoTime == null) {
        break missingId;
      }

      // The top-level text views follow the four sections in the lookup order.
      id = R.id.text_summary;
      GalroTroTextView textSummary = ViewBindings.findChildViewById(rootView, id);
      if (textSummary == null) {
        break missingId;
      }

      id = R.id.text_temp_primary;
      GalroTroTextView textTempPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textTempPrimary == null) {
        break missingId;
      }

      id = R.id.text_temp_secondary;
      GalroTroTextView textTempSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textTempSecondary == null) {
        break missingId;
      }

      id = R.id.text_title;
      GalroTroTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_keyline_top;
      View viewKeylineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewKeylineTop == null) {
        break missingId;
      }

      // This is the last lookup, so a layout missing only this view still passes every earlier
      // check before failing here.
      id = R.id.view_temp_divider;
      WeatherTempDividerView viewTempDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewTempDivider == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a ConstraintLayout. Any other root class throws
      // ClassCastException, even when all child views are present.
      return new SgWidgetsWeatherViewBinding((ConstraintLayout) rootView, barrierIconAndTemp,
          barrierSectionBottom, imageIcon, sectionFour, sectionFourIcon, sectionFourIconText,
          sectionFourTemp, sectionFourTime, sectionOne, sectionOneIcon, sectionOneIconText,
          sectionOneTemp, sectionOneTime, sectionThree, sectionThreeIcon, sectionThreeIconText,
          sectionThreeTemp, sectionThreeTime, sectionTwo, sectionTwoIcon, sectionTwoIconText,
          sectionTwoTemp, sectionTwoTime, textSummary, textTempPrimary, textTempSecondary, textTitle,
          viewKeylineTop, viewTempDivider);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
