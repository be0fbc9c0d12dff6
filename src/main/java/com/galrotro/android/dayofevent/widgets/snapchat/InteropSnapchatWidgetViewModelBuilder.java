/*
 * Defines the chainable builder contract for one Snapchat widget row in an Epoxy list, which
 * InteropSnapchatWidgetViewModel_ in this package implements. Each setter returns the builder, so
 * a caller can set id, listeners, Snapchat info, widget data, margin flag, click listener and span
 * override in one chained expression.
 */
package com.galrotro.android.dayofevent.widgets.snapchat;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse;
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData;

@EpoxyBuildScope
public interface InteropSnapchatWidgetViewModelBuilder {

  /**
   * Each id overload forms the row's stable identity from numbers, strings or a mix; the
   * implementation passes every form to the matching EpoxyModel id method.
   */
  InteropSnapchatWidgetViewModelBuilder id(long id);

  InteropSnapchatWidgetViewModelBuilder id(long id1, long id2);

  InteropSnapchatWidgetViewModelBuilder id(CharSequence key);

  InteropSnapchatWidgetViewModelBuilder id(CharSequence key, long id);

  InteropSnapchatWidgetViewModelBuilder id(CharSequence key1, CharSequence... key2);

  InteropSnapchatWidgetViewModelBuilder id(Number... ids);

  /**
   * The four listener setters take callbacks that receive the concrete model and view types, so
   * handlers need no casts.
   */
  InteropSnapchatWidgetViewModelBuilder onBind(
      OnModelBoundListener<InteropSnapchatWidgetViewModel_, InteropSnapchatWidgetView>
          listener);

  InteropSnapchatWidgetViewModelBuilder onUnbind(
      OnModelUnboundListener<InteropSnapchatWidgetViewModel_, InteropSnapchatWidgetView>
          listener);

  InteropSnapchatWidgetViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<InteropSnapchatWidgetViewModel_,
          InteropSnapchatWidgetView> listener);

  InteropSnapchatWidgetViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<InteropSnapchatWidgetViewModel_,
          InteropSnapchatWidgetView> listener);

  /**
   * The Snapchat info and widget data are the row's content; the model compares them by value to
   * decide what to push to the view.
   */
  InteropSnapchatWidgetViewModelBuilder snapchatInfo(WidgetsResponse.Widget.Snapchat snapchatInfo);

  InteropSnapchatWidgetViewModelBuilder widgetData(WidgetData widgetData);

  InteropSnapchatWidgetViewModelBuilder shouldSetBottomMargin(boolean shouldSetBottomMargin);

  InteropSnapchatWidgetViewModelBuilder snapchatClickListener(
      InteropSnapchatWidgetView.Listener snapchatClickListener);

  InteropSnapchatWidgetViewModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
