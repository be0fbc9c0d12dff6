package com.galrotro.android.dayofevent.widgets.genericlist.view;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse;
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder surface for the generic list row, in the shape of the kept Epoxy builders: every setter
 * returns the builder so calls can be chained inside an Epoxy build block.
 */
@EpoxyBuildScope
public interface GenericListViewModelBuilder {

  /**
   * The id overloads follow Epoxy's own id setters; the resulting id is what tells rows apart from
   * one build to the next.
   */
  GenericListViewModelBuilder id(long id);

  GenericListViewModelBuilder id(long key1, long key2);

  GenericListViewModelBuilder id(CharSequence key);

  GenericListViewModelBuilder id(CharSequence key1, long key2);

  GenericListViewModelBuilder id(CharSequence key1, CharSequence... keys);

  GenericListViewModelBuilder id(Number... ids);

  GenericListViewModelBuilder viewModel(GenericListView.Companion.GenericListViewModel viewModel);

  GenericListViewModelBuilder bannerData(WidgetsResponse.Widget.GenericList.Banner.BannerData bannerData);

  /**
   * From Kotlin this is a () -> Unit; it takes no arguments.
   */
  GenericListViewModelBuilder viewMoreListener(Function0<Unit> viewMoreListener);

  GenericListViewModelBuilder widgetData(WidgetData widgetData);

  GenericListViewModelBuilder shouldSetBottomMargin(boolean shouldSetBottomMargin);

  /**
   * Sets how many grid spans the row takes; this matters only under a grid layout.
   */
  GenericListViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
