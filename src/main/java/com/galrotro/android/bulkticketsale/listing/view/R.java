package com.galrotro.android.bulkticketsale.listing.view;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int bulk_listing_failure = 2131230895;

    public static final int bulk_listing_success = 2131230896;

    public static final int bulk_retry = 2131230897;

    public static final int bulk_status_failure = 2131230898;

    public static final int bulk_status_success = 2131230899;

    public static final int bulk_status_taking_too_long = 2131230900;

    public static final int ic_canada = 2131231196;

    public static final int ic_checkmark_circle = 2131231198;

    public static final int ic_edit_price = 2131231213;

    public static final int ic_info_filled = 2131231253;

    public static final int ic_price_above = 2131231413;

    public static final int ic_price_below = 2131231414;

    public static final int ic_price_optimized = 2131231415;

    public static final int ic_sparkle = 2131231422;

    public static final int ic_tooltip = 2131231429;

    public static final int ic_usa = 2131231432;

    private drawable() {
    }
  }

  public static final class id {
    public static final int fragmentBulkTicketSale = 2131428054;

    public static final int navigation_sg_bulk_ticket_sale_listing = 2131428583;

    private id() {
    }
  }

  public static final class navigation {
    public static final int navigation_sg_bulk_ticket_sale_listing = 2131886088;

    private navigation() {
    }
  }

  public static final class plurals {
    public static final int bulk_list_ticket_on_marketplace = 2131951617;

    public static final int bulk_list_tickets_on_marketplace = 2131951618;

    public static final int bulk_listing_failure = 2131951619;

    public static final int bulk_listing_partial_success = 2131951620;

    public static final int bulk_listing_partial_success_explanation_failure = 2131951621;

    public static final int bulk_listing_partial_success_explanation_pending = 2131951622;

    public static final int bulk_listing_success_explanation = 2131951623;

    public static final int bulk_listing_success_explanation_nfl = 2131951624;

    public static final int bulk_submitting_listings = 2131951625;

    public static final int bulk_ticket_quantity = 2131951626;

    public static final int bulk_ticket_quantity_all = 2131951627;

    private plurals() {
    }
  }

  public static final class string {
    public static final int bulk_add_events = 2132082843;

    public static final int bulk_add_original_price_paid = 2132082844;

    public static final int bulk_confirm_exit_body = 2132082845;

    public static final int bulk_confirm_exit_title = 2132082846;

    public static final int bulk_edit_event = 2132082847;

    public static final int bulk_edit_price = 2132082848;

    public static final int bulk_enter_payout_info = 2132082849;

    public static final int bulk_error_bad_request_explanation = 2132082850;

    public static final int bulk_error_logged_out_explanation = 2132082851;

    public static final int bulk_error_network_explanation = 2132082852;

    public static final int bulk_error_server_explanation = 2132082853;

    public static final int bulk_event_number = 2132082854;

    public static final int bulk_event_title_placeholder = 2132082855;

    public static final int bulk_exit = 2132082856;

    public static final int bulk_failed_listings = 2132082857;

    public static final int bulk_fees = 2132082858;

    public static final int bulk_finish_listing = 2132082859;

    public static final int bulk_get_paid_in_cad = 2132082860;

    public static final int bulk_get_paid_in_usd = 2132082861;

    public static final int bulk_get_paid_to = 2132082862;

    public static final int bulk_listing_all_pending = 2132082863;

    public static final int bulk_listing_failure_explanation = 2132082864;

    public static final int bulk_listing_features = 2132082865;

    public static final int bulk_listing_features_bottom_sheet_description = 2132082866;

    public static final int bulk_listing_features_bottom_sheet_title = 2132082867;

    public static final int bulk_listing_features_learn_more = 2132082868;

    public static final int bulk_listing_features_view_all = 2132082869;

    public static final int bulk_listing_success = 2132082870;

    public static final int bulk_max_price_error = 2132082871;

    public static final int bulk_min_price_error = 2132082872;

    public static final int bulk_more_info = 2132082873;

    public static final int bulk_next_event = 2132082874;

    public static final int bulk_original_price = 2132082875;

    public static final int bulk_original_price_more_info = 2132082876;

    public static final int bulk_payout = 2132082877;

    public static final int bulk_payout_if_sold = 2132082878;

    public static final int bulk_payout_method = 2132082879;

    public static final int bulk_payout_placeholder = 2132082880;

    public static final int bulk_pending_listings = 2132082881;

    public static final int bulk_per_ticket = 2132082882;

    public static final int bulk_per_ticket_format = 2132082883;

    public static final int bulk_preferences = 2132082884;

    public static final int bulk_preview_listing = 2132082885;

    public static final int bulk_previous_event = 2132082886;

    public static final int bulk_price_after_fees = 2132082887;

    public static final int bulk_price_per_ticket = 2132082888;

    public static final int bulk_price_recommendation_range = 2132082889;

    public static final int bulk_retry_listings = 2132082890;

    public static final int bulk_review_before_listing = 2132082891;

    public static final int bulk_seat_feature_info = 2132082892;

    public static final int bulk_sell_tickets = 2132082894;

    public static final int bulk_set_price = 2132082895;

    public static final int bulk_set_your_preferences = 2132082896;

    public static final int bulk_set_your_preferences_explanation = 2132082897;

    public static final int bulk_something_went_wrong = 2132082898;

    public static final int bulk_splits_placeholder = 2132082899;

    public static final int bulk_submit_progress = 2132082900;

    public static final int bulk_submit_progress_disclaimer = 2132082901;

    public static final int bulk_successful_listings = 2132082902;

    public static final int bulk_summary = 2132082903;

    public static final int bulk_taking_too_long = 2132082904;

    public static final int bulk_total_payout = 2132082910;

    public static final int bulk_verify_identity = 2132082911;

    public static final int bulk_view_faq = 2132082912;

    public static final int bulk_view_similar_listings = 2132082913;

    private string() {
    }
  }
}
