package com.galrotro.android.dayofevent.widgets.directions.view;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.galrotro.android.dayofevent.api.model.core.Colors;
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse;
import com.galrotro.android.dayofevent.widgets.directions.TransitTimes;
import com.galrotro.android.dayofevent.widgets.directions.TransitType;
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftCostEstimate;
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftEta;
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData;
import com.galrotro.domain.common.model.LatLonLocation;

/**
 * Builder surface for the map widget row, in the shape of the kept Epoxy builders: every setter
 * returns the builder so calls can be chained inside an Epoxy build block.
 */
@EpoxyBuildScope
public interface MapWidgetViewModelBuilder {

  MapWidgetViewModelBuilder id(long id);

  MapWidgetViewModelBuilder id(long key1, long key2);

  MapWidgetViewModelBuilder id(CharSequence key);

  MapWidgetViewModelBuilder id(CharSequence key, long id);

  MapWidgetViewModelBuilder id(CharSequence key1, CharSequence... keys);

  MapWidgetViewModelBuilder id(Number... ids);

  MapWidgetViewModelBuilder data(WidgetsResponse.Widget.Directions.Data data);

  MapWidgetViewModelBuilder carTransitTime(TransitTimes.Data carTransitTime);

  MapWidgetViewModelBuilder transitTransitTime(TransitTimes.Data transitTransitTime);

  MapWidgetViewModelBuilder walkingTransitTime(TransitTimes.Data walkingTransitTime);

  MapWidgetViewModelBuilder hasPermission(boolean hasPermission);

  MapWidgetViewModelBuilder settling(boolean settling);

  MapWidgetViewModelBuilder colors(Colors colors);

  MapWidgetViewModelBuilder lyftWidget(WidgetsResponse.Widget.Directions.Data.Lyft lyftWidget);

  MapWidgetViewModelBuilder loadedLyftData(boolean loadedLyftData);

  MapWidgetViewModelBuilder lyftCostEstimate(LyftCostEstimate lyftCostEstimate);

  MapWidgetViewModelBuilder lyftEta(LyftEta lyftEta);

  MapWidgetViewModelBuilder location(LatLonLocation location);

  MapWidgetViewModelBuilder hasNetwork(boolean hasNetwork);

  MapWidgetViewModelBuilder widgetData(WidgetData widgetData);

  MapWidgetViewModelBuilder currentSelection(TransitType currentSelection);

  MapWidgetViewModelBuilder shouldSetBottomMargin(boolean shouldSetBottomMargin);

  MapWidgetViewModelBuilder mapClickListener(MapWidgetView.Listener mapClickListener);

  MapWidgetViewModelBuilder lyftClickListener(MapWidgetLyftView.Listener lyftClickListener);

  MapWidgetViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
