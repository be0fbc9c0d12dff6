package com.galrotro.android.dayofevent.widgets.weather

/** Whether the weather widget's data source is credited below the widgets. */
class WeatherAttribution(val shouldShow: Boolean)
