package com.galrotro.android.dayofevent.calendar;

public final class R {
  private R() {
  }

  public static final class layout {
    public static final int sg_calendar_routing_activity = 2131624337;

    private layout() {
    }
  }

  public static final class string {
    public static final int sg_add_to_calendar_added_by_galrotro_app = 2132083884;

    public static final int sg_add_to_calendar_location = 2132083885;

    private string() {
    }
  }
}
