/*
 * Gives Java code a method-call route to the app's generated resource ids. Each nested class holds
 * one static, no-argument method per resource of one type, and each method returns the matching
 * field of cn.ellator.film.xjliantong.R. The file has no fields and keeps no state, so the methods
 * can be called in any order and as often as needed. The returned int is only a key: callers pass
 * it to Android APIs such as setContentView, findViewById, getString or setImageResource, which
 * look it up in the resources packaged with the build. Three styleable methods break the pattern
 * by returning index literals instead of reading R, and one id method's name differs from the R
 * field it reads.
 */
package cn.ellator.imovie.link;

import cn.ellator.film.xjliantong.R;

/**
 * Central table of resource ids, grouped by resource type in nested classes that mirror the names
 * of the R classes, so LibraryLink.drawable.x() reads like R.drawable.x. Every value is read from
 * cn.ellator.film.xjliantong.R, so a resource renamed or removed there breaks compilation in this
 * file. Each value comes back from a method call, so it is never a compile-time constant and
 * cannot be used as a case label in a switch; compare it with if/else instead. The numbers are
 * generated per build, so they must not be stored in preferences, files or databases and read back
 * by a later build.
 */
public final class LibraryLink {

	/**
	 * Holds drawable ids. Pass them to ImageView.setImageResource, View.setBackgroundResource or
	 * Resources.getDrawable, which load the image or XML drawable behind the id; fetching the id
	 * itself loads nothing. A generated resource id is never 0, so callers can use 0 to mean no
	 * image, and View.setBackgroundResource(0) removes the background. The first ten entries are
	 * not sorted by name, but the long run of ellator_movie_ names further down is.
	 */
	public final static class drawable {

		public static int movie_pay_coupon_ico() {
			return R.drawable.movie_pay_coupon_ico;
		}

		/**
		 * ellator_arrows_down and ellator_arrows_up, the up_arrow and down_arrow pair below, and
		 * the ellator_ccb_film_detail_txt_ pair are three separate sets of direction images with
		 * six different ids. An ImageView has no getter for the resource id it was given. Code
		 * that switches between the two images of a pair therefore has to keep its own flag of
		 * which one it set last, rather than read that back from the view.
		 */
		public static int ellator_arrows_down() {
			return R.drawable.ellator_arrows_down;
		}

		public static int ellator_arrows_up() {
			return R.drawable.ellator_arrows_up;
		}

		public static int card_pay_back_btn() {
			return R.drawable.card_pay_back_btn;
		}

		public static int up_arrow() {
			return R.drawable.up_arrow;
		}

		public static int down_arrow() {
			return R.drawable.down_arrow;
		}

		/**
		 * LibraryLink has no mipmap class, and this line reads R.drawable. The launcher icon must
		 * stay a drawable resource for this file to compile. Moving it to another resource type
		 * means changing the R category on this line and checking every caller that treats the
		 * value as a drawable id.
		 */
		public static int ic_launcher() {
			return R.drawable.ic_launcher;
		}

		public static int ellator_ccb_film_detail_txt_up_btn() {
			return R.drawable.ellator_ccb_film_detail_txt_up_btn;
		}

		public static int ellator_ccb_film_detail_txt_down_btn() {
			return R.drawable.ellator_ccb_film_detail_txt_down_btn;
		}

		public static int map_flag() {
			return R.drawable.map_flag;
		}

		/**
		 * The numbered entries cover 1 to 24 and 204 to 224. The methods are listed in text order,
		 * not number order: ellator_10 follows ellator_1, and ellator_2 follows ellator_19.
		 */
		public static int ellator_1() {
			return R.drawable.ellator_1;
		}

		/**
		 * To reach these images by number, build a table in number order instead of copying the
		 * methods in the order they are listed. int[] pics = {ellator_1(), ellator_2(),
		 * ellator_3(), ...} puts ellator_1 in pics[0] and ellator_2 in pics[1], so pics[n - 1] is
		 * entry n. Copying in listing order would put ellator_10 in pics[1], and a lookup for n =
		 * 2 would then show ellator_10.
		 */
		public static int ellator_10() {
			return R.drawable.ellator_10;
		}

		public static int ellator_11() {
			return R.drawable.ellator_11;
		}

		public static int ellator_12() {
			return R.drawable.ellator_12;
		}

		public static int ellator_13() {
			return R.drawable.ellator_13;
		}

		public static int ellator_14() {
			return R.drawable.ellator_14;
		}

		public static int ellator_15() {
			return R.drawable.ellator_15;
		}

		public static int ellator_16() {
			return R.drawable.ellator_16;
		}

		public static int ellator_17() {
			return R.drawable.ellator_17;
		}

		public static int ellator_18() {
			return R.drawable.ellator_18;
		}

		public static int ellator_19() {
			return R.drawable.ellator_19;
		}

		/**
		 * When the number is only known at run time, Resources.getIdentifier("ellator_" + n,
		 * "drawable", packageName) finds the id by name. For n = 7 it builds "ellator_7" and
		 * returns the same int as ellator_7(). getIdentifier returns 0 for a name with no resource
		 * behind it, so callers must test for 0 before use. It also does a string lookup on every
		 * call, while each accessor here only reads a field.
		 */
		public static int ellator_2() {
			return R.drawable.ellator_2;
		}

		public static int ellator_20() {
			return R.drawable.ellator_20;
		}

		/**
		 * Start of the 204 to 224 run, which continues one by one. ellator_21 to ellator_24 appear in
		 * between only because of the text ordering.
		 */
		public static int ellator_204() {
			return R.drawable.ellator_204;
		}

		public static int ellator_205() {
			return R.drawable.ellator_205;
		}

		public static int ellator_206() {
			return R.drawable.ellator_206;
		}

		public static int ellator_207() {
			return R.drawable.ellator_207;
		}

		public static int ellator_208() {
			return R.drawable.ellator_208;
		}

		public static int ellator_209() {
			return R.drawable.ellator_209;
		}

		public static int ellator_21() {
			return R.drawable.ellator_21;
		}

		public static int ellator_210() {
			return R.drawable.ellator_210;
		}

		public static int ellator_211() {
			return R.drawable.ellator_211;
		}

		public static int ellator_212() {
			return R.drawable.ellator_212;
		}

		public static int ellator_213() {
			return R.drawable.ellator_213;
		}

		public static int ellator_214() {
			return R.drawable.ellator_214;
		}

		public static int ellator_215() {
			return R.drawable.ellator_215;
		}

		public static int ellator_216() {
			return R.drawable.ellator_216;
		}

		public static int ellator_217() {
			return R.drawable.ellator_217;
		}

		public static int ellator_218() {
			return R.drawable.ellator_218;
		}

		public static int ellator_219() {
			return R.drawable.ellator_219;
		}

		public static int ellator_22() {
			return R.drawable.ellator_22;
		}

		public static int ellator_220() {
			return R.drawable.ellator_220;
		}

		public static int ellator_221() {
			return R.drawable.ellator_221;
		}

		public static int ellator_222() {
			return R.drawable.ellator_222;
		}

		public static int ellator_223() {
			return R.drawable.ellator_223;
		}

		public static int ellator_224() {
			return R.drawable.ellator_224;
		}

		public static int ellator_23() {
			return R.drawable.ellator_23;
		}

		public static int ellator_24() {
			return R.drawable.ellator_24;
		}

		public static int ellator_3() {
			return R.drawable.ellator_3;
		}

		public static int ellator_4() {
			return R.drawable.ellator_4;
		}

		public static int ellator_5() {
			return R.drawable.ellator_5;
		}

		public static int ellator_6() {
			return R.drawable.ellator_6;
		}

		public static int ellator_7() {
			return R.drawable.ellator_7;
		}

		public static int ellator_8() {
			return R.drawable.ellator_8;
		}

		public static int ellator_9() {
			return R.drawable.ellator_9;
		}

		/**
		 * A set of three, 1 to 3, apart from the numbered ellator_ entries above. ellator_use_1 and
		 * ellator_1 are different resources.
		 */
		public static int ellator_use_1() {
			return R.drawable.ellator_use_1;
		}

		public static int ellator_use_2() {
			return R.drawable.ellator_use_2;
		}

		public static int ellator_use_3() {
			return R.drawable.ellator_use_3;
		}

		/**
		 * This entry has a _pressed and a _selector accessor but no _normal one, unlike most of
		 * the three-name sets that follow. Code that builds the name of the normal image from the
		 * selector's name will find no matching method here.
		 */
		public static int ellator_movie_about_us_pressed() {
			return R.drawable.ellator_movie_about_us_pressed;
		}

		public static int ellator_movie_about_us_selector() {
			return R.drawable.ellator_movie_about_us_selector;
		}

		public static int ellator_movie_all_cash_bg() {
			return R.drawable.ellator_movie_all_cash_bg;
		}

		public static int ellator_movie_boot_screen() {
			return R.drawable.ellator_movie_boot_screen;
		}

		/**
		 * From here on, most images come in _normal, _pressed and _selector sets of three. Each of
		 * the three is its own resource with its own id. Replacing the file behind _pressed
		 * changes nothing that the other two accessors return, and nothing in this class links the
		 * three names.
		 */
		public static int ellator_movie_button_normal() {
			return R.drawable.ellator_movie_button_normal;
		}

		public static int ellator_movie_button_pressed() {
			return R.drawable.ellator_movie_button_pressed;
		}

		public static int ellator_movie_button_selector() {
			return R.drawable.ellator_movie_button_selector;
		}

		public static int ellator_movie_by_help_normal() {
			return R.drawable.ellator_movie_by_help_normal;
		}

		public static int ellator_movie_by_help_pressed() {
			return R.drawable.ellator_movie_by_help_pressed;
		}

		public static int ellator_movie_by_help_selector() {
			return R.drawable.ellator_movie_by_help_selector;
		}

		public static int ellator_movie_can_sale_bg() {
			return R.drawable.ellator_movie_can_sale_bg;
		}

		public static int ellator_movie_can_selected() {
			return R.drawable.ellator_movie_can_selected;
		}

		public static int ellator_movie_check_bg() {
			return R.drawable.ellator_movie_check_bg;
		}

		public static int ellator_movie_check_button_normal() {
			return R.drawable.ellator_movie_check_button_normal;
		}

		public static int ellator_movie_check_button_pressed() {
			return R.drawable.ellator_movie_check_button_pressed;
		}

		public static int ellator_movie_check_button_selector() {
			return R.drawable.ellator_movie_check_button_selector;
		}

		/**
		 * The child list background has _normal and _selector accessors but no _pressed one. The
		 * group list background further down has all three.
		 */
		public static int ellator_movie_child_list_bg_normal() {
			return R.drawable.ellator_movie_child_list_bg_normal;
		}

		public static int ellator_movie_child_list_bg_selector() {
			return R.drawable.ellator_movie_child_list_bg_selector;
		}

		public static int ellator_movie_cinema_addr_bg() {
			return R.drawable.ellator_movie_cinema_addr_bg;
		}

		public static int ellator_movie_city_change_pic_normal() {
			return R.drawable.ellator_movie_city_change_pic_normal;
		}

		public static int ellator_movie_city_change_pic_pressed() {
			return R.drawable.ellator_movie_city_change_pic_pressed;
		}

		public static int ellator_movie_city_change_pic_selector() {
			return R.drawable.ellator_movie_city_change_pic_selector;
		}

		public static int ellator_movie_clean_cache_pic_normal() {
			return R.drawable.ellator_movie_clean_cache_pic_normal;
		}

		public static int ellator_movie_clean_cache_pic_pressed() {
			return R.drawable.ellator_movie_clean_cache_pic_pressed;
		}

		public static int ellator_movie_clean_cache_pic_selector() {
			return R.drawable.ellator_movie_clean_cache_pic_selector;
		}

		public static int ellator_movie_common_bg() {
			return R.drawable.ellator_movie_common_bg;
		}

		public static int ellator_movie_date_time_bg() {
			return R.drawable.ellator_movie_date_time_bg;
		}

		public static int ellator_movie_deep_bg() {
			return R.drawable.ellator_movie_deep_bg;
		}

		public static int ellator_movie_default_activity_bg() {
			return R.drawable.ellator_movie_default_activity_bg;
		}

		public static int ellator_movie_default_cinema_bg() {
			return R.drawable.ellator_movie_default_cinema_bg;
		}

		public static int ellator_movie_default_film_bg() {
			return R.drawable.ellator_movie_default_film_bg;
		}

		public static int ellator_movie_default_personal_bg() {
			return R.drawable.ellator_movie_default_personal_bg;
		}

		public static int ellator_movie_feedback_normal() {
			return R.drawable.ellator_movie_feedback_normal;
		}

		public static int ellator_movie_feedback_pressed() {
			return R.drawable.ellator_movie_feedback_pressed;
		}

		public static int ellator_movie_feedback_selector() {
			return R.drawable.ellator_movie_feedback_selector;
		}

		/**
		 * Only a _selector accessor exists for the film card; there are no _normal or _pressed
		 * accessors for it.
		 */
		public static int ellator_movie_film_card_selector() {
			return R.drawable.ellator_movie_film_card_selector;
		}

		public static int ellator_movie_film_content_bg() {
			return R.drawable.ellator_movie_film_content_bg;
		}

		public static int ellator_movie_film_date_bg() {
			return R.drawable.ellator_movie_film_date_bg;
		}

		public static int ellator_movie_food_bg() {
			return R.drawable.ellator_movie_food_bg;
		}

		public static int ellator_movie_gray_frame() {
			return R.drawable.ellator_movie_gray_frame;
		}

		/**
		 * ellator_movie_group_list is a separate resource from the three
		 * ellator_movie_group_list_bg_ entries that follow, and it has its own id. A caller
		 * wanting the background must use one of the _bg_ methods.
		 */
		public static int ellator_movie_group_list() {
			return R.drawable.ellator_movie_group_list;
		}

		public static int ellator_movie_group_list_bg_normal() {
			return R.drawable.ellator_movie_group_list_bg_normal;
		}

		public static int ellator_movie_group_list_bg_pressed() {
			return R.drawable.ellator_movie_group_list_bg_pressed;
		}

		public static int ellator_movie_group_list_bg_selector() {
			return R.drawable.ellator_movie_group_list_bg_selector;
		}

		public static int ellator_movie_have_saled() {
			return R.drawable.ellator_movie_have_saled;
		}

		public static int ellator_movie_have_selected() {
			return R.drawable.ellator_movie_have_selected;
		}

		public static int ellator_movie_help_info_pic_normal() {
			return R.drawable.ellator_movie_help_info_pic_normal;
		}

		public static int ellator_movie_help_info_pic_pressed() {
			return R.drawable.ellator_movie_help_info_pic_pressed;
		}

		public static int ellator_movie_help_info_pic_selector() {
			return R.drawable.ellator_movie_help_info_pic_selector;
		}

		public static int ellator_movie_intention_bg() {
			return R.drawable.ellator_movie_intention_bg;
		}

		public static int ellator_movie_light_bg() {
			return R.drawable.ellator_movie_light_bg;
		}

		public static int ellator_movie_list_right() {
			return R.drawable.ellator_movie_list_right;
		}

		/**
		 * In this set, _bg_ appears only in the selector's name, and the other two are
		 * ellator_movie_login_normal and ellator_movie_login_pressed. A search for
		 * ellator_movie_login_bg finds one of the three entries, not all of them.
		 */
		public static int ellator_movie_login_bg_selector() {
			return R.drawable.ellator_movie_login_bg_selector;
		}

		public static int ellator_movie_login_normal() {
			return R.drawable.ellator_movie_login_normal;
		}

		public static int ellator_movie_login_pressed() {
			return R.drawable.ellator_movie_login_pressed;
		}

		public static int ellator_movie_magnifier() {
			return R.drawable.ellator_movie_magnifier;
		}

		public static int ellator_movie_map_pop() {
			return R.drawable.ellator_movie_map_pop;
		}

		public static int ellator_movie_menu_activity_normal() {
			return R.drawable.ellator_movie_menu_activity_normal;
		}

		public static int ellator_movie_menu_activity_pressed() {
			return R.drawable.ellator_movie_menu_activity_pressed;
		}

		public static int ellator_movie_menu_activity_selector() {
			return R.drawable.ellator_movie_menu_activity_selector;
		}

		public static int ellator_movie_menu_cinema_normal() {
			return R.drawable.ellator_movie_menu_cinema_normal;
		}

		public static int ellator_movie_menu_cinema_pressed() {
			return R.drawable.ellator_movie_menu_cinema_pressed;
		}

		public static int ellator_movie_menu_cinema_selector() {
			return R.drawable.ellator_movie_menu_cinema_selector;
		}

		public static int ellator_movie_menu_down_normal() {
			return R.drawable.ellator_movie_menu_down_normal;
		}

		public static int ellator_movie_menu_down_pressed() {
			return R.drawable.ellator_movie_menu_down_pressed;
		}

		public static int ellator_movie_menu_down_selector() {
			return R.drawable.ellator_movie_menu_down_selector;
		}

		public static int ellator_movie_menu_film_normal() {
			return R.drawable.ellator_movie_menu_film_normal;
		}

		public static int ellator_movie_menu_film_pressed() {
			return R.drawable.ellator_movie_menu_film_pressed;
		}

		public static int ellator_movie_menu_film_selector() {
			return R.drawable.ellator_movie_menu_film_selector;
		}

		public static int ellator_movie_menu_more_normal() {
			return R.drawable.ellator_movie_menu_more_normal;
		}

		public static int ellator_movie_menu_more_pressed() {
			return R.drawable.ellator_movie_menu_more_pressed;
		}

		public static int ellator_movie_menu_more_selector() {
			return R.drawable.ellator_movie_menu_more_selector;
		}

		public static int ellator_movie_menu_separator() {
			return R.drawable.ellator_movie_menu_separator;
		}

		public static int ellator_movie_menu_up_normal() {
			return R.drawable.ellator_movie_menu_up_normal;
		}

		public static int ellator_movie_menu_up_pressed() {
			return R.drawable.ellator_movie_menu_up_pressed;
		}

		public static int ellator_movie_menu_up_selector() {
			return R.drawable.ellator_movie_menu_up_selector;
		}

		public static int ellator_movie_more_button_normal() {
			return R.drawable.ellator_movie_more_button_normal;
		}

		public static int ellator_movie_more_button_pressed() {
			return R.drawable.ellator_movie_more_button_pressed;
		}

		public static int ellator_movie_more_button_selector() {
			return R.drawable.ellator_movie_more_button_selector;
		}

		/**
		 * Although its name says text_color, this entry is read from R.drawable, so it is a
		 * drawable id. The same holds for ellator_movie_text_color_selector and
		 * ellator_movie_text_yellow_selector near the end. LibraryLink.color has no accessor for
		 * any of these names, and passing one of them to setTextColor(int) would treat the id's
		 * number as a color value.
		 */
		public static int ellator_movie_more_page_text_color_selector() {
			return R.drawable.ellator_movie_more_page_text_color_selector;
		}

		public static int ellator_movie_new_pic_bg() {
			return R.drawable.ellator_movie_new_pic_bg;
		}

		public static int ellator_movie_next_bg() {
			return R.drawable.ellator_movie_next_bg;
		}

		public static int ellator_movie_order_num_bg() {
			return R.drawable.ellator_movie_order_num_bg;
		}

		public static int ellator_movie_package_bg() {
			return R.drawable.ellator_movie_package_bg;
		}

		public static int ellator_movie_personal_info_pic_normal() {
			return R.drawable.ellator_movie_personal_info_pic_normal;
		}

		public static int ellator_movie_personal_info_pic_pressed() {
			return R.drawable.ellator_movie_personal_info_pic_pressed;
		}

		public static int ellator_movie_personal_info_pic_selector() {
			return R.drawable.ellator_movie_personal_info_pic_selector;
		}

		public static int ellator_movie_picture_arrows_down_normal() {
			return R.drawable.ellator_movie_picture_arrows_down_normal;
		}

		public static int ellator_movie_picture_arrows_down_pressed() {
			return R.drawable.ellator_movie_picture_arrows_down_pressed;
		}

		public static int ellator_movie_picture_arrows_down_selector() {
			return R.drawable.ellator_movie_picture_arrows_down_selector;
		}

		public static int ellator_movie_picture_arrows_up_normal() {
			return R.drawable.ellator_movie_picture_arrows_up_normal;
		}

		public static int ellator_movie_picture_arrows_up_pressed() {
			return R.drawable.ellator_movie_picture_arrows_up_pressed;
		}

		public static int ellator_movie_picture_arrows_up_selector() {
			return R.drawable.ellator_movie_picture_arrows_up_selector;
		}

		public static int ellator_movie_play_button_normal() {
			return R.drawable.ellator_movie_play_button_normal;
		}

		public static int ellator_movie_play_button_pressed() {
			return R.drawable.ellator_movie_play_button_pressed;
		}

		public static int ellator_movie_play_button_selector() {
			return R.drawable.ellator_movie_play_button_selector;
		}

		public static int ellator_movie_point_normal() {
			return R.drawable.ellator_movie_point_normal;
		}

		public static int ellator_movie_point_pressed() {
			return R.drawable.ellator_movie_point_pressed;
		}

		public static int ellator_movie_point_selector() {
			return R.drawable.ellator_movie_point_selector;
		}

		/**
		 * The rating bar images have _normal and _pressed accessors and no _selector.
		 * ellator_movie_yellow_rating_bar at the end of this class is a separate drawable.
		 * style.yellow_rating_bar is a style id, a different resource type with its own number.
		 */
		public static int ellator_movie_rating_bar_normal() {
			return R.drawable.ellator_movie_rating_bar_normal;
		}

		public static int ellator_movie_rating_bar_pressed() {
			return R.drawable.ellator_movie_rating_bar_pressed;
		}

		public static int ellator_movie_recieve_tickets_bg() {
			return R.drawable.ellator_movie_recieve_tickets_bg;
		}

		public static int ellator_movie_right_menu_bg() {
			return R.drawable.ellator_movie_right_menu_bg;
		}

		public static int ellator_movie_right_menu_small_bg() {
			return R.drawable.ellator_movie_right_menu_small_bg;
		}

		public static int ellator_movie_right_menu_small_left_bg() {
			return R.drawable.ellator_movie_right_menu_small_left_bg;
		}

		public static int ellator_movie_right_up_button() {
			return R.drawable.ellator_movie_right_up_button;
		}

		public static int ellator_movie_seat_bg() {
			return R.drawable.ellator_movie_seat_bg;
		}

		public static int ellator_movie_seat_detail_bg() {
			return R.drawable.ellator_movie_seat_detail_bg;
		}

		public static int ellator_movie_seat_schedule_normal() {
			return R.drawable.ellator_movie_seat_schedule_normal;
		}

		public static int ellator_movie_seat_schedule_pressed() {
			return R.drawable.ellator_movie_seat_schedule_pressed;
		}

		public static int ellator_movie_seat_schedule_selector() {
			return R.drawable.ellator_movie_seat_schedule_selector;
		}

		public static int ellator_movie_seat_transparent_bg() {
			return R.drawable.ellator_movie_seat_transparent_bg;
		}

		/**
		 * Five seek bar images: the bar, its _normal and _pressed forms, and two thumb images.
		 * Each has its own drawable id. style.blue_seek_bar is a style resource and cannot stand
		 * in for any of these ids.
		 */
		public static int ellator_movie_seek_bar() {
			return R.drawable.ellator_movie_seek_bar;
		}

		public static int ellator_movie_seek_bar_normal() {
			return R.drawable.ellator_movie_seek_bar_normal;
		}

		public static int ellator_movie_seek_bar_pressed() {
			return R.drawable.ellator_movie_seek_bar_pressed;
		}

		public static int ellator_movie_seek_bar_thumb() {
			return R.drawable.ellator_movie_seek_bar_thumb;
		}

		/**
		 * The name is spelled nromal here and in R, and the accessor and the R field must match
		 * letter for letter. Correcting the spelling on only one side stops this file from
		 * compiling, and callers have to search for the entry under this spelling.
		 */
		public static int ellator_movie_seek_bar_thumb_nromal() {
			return R.drawable.ellator_movie_seek_bar_thumb_nromal;
		}

		public static int ellator_movie_select_date_bg() {
			return R.drawable.ellator_movie_select_date_bg;
		}

		public static int ellator_movie_selected_pic() {
			return R.drawable.ellator_movie_selected_pic;
		}

		public static int ellator_movie_service_normal() {
			return R.drawable.ellator_movie_service_normal;
		}

		public static int ellator_movie_service_pressed() {
			return R.drawable.ellator_movie_service_pressed;
		}

		public static int ellator_movie_service_selector() {
			return R.drawable.ellator_movie_service_selector;
		}

		public static int ellator_movie_share_weibo_bg() {
			return R.drawable.ellator_movie_share_weibo_bg;
		}

		public static int ellator_movie_small_check_button_selector() {
			return R.drawable.ellator_movie_small_check_button_selector;
		}

		/**
		 * This pair ends in _normal_bg and _press_bg instead of the _normal and _pressed endings
		 * used elsewhere in this class. A search for _pressed misses
		 * ellator_movie_small_film_pic_press_bg.
		 */
		public static int ellator_movie_small_film_pic_normal_bg() {
			return R.drawable.ellator_movie_small_film_pic_normal_bg;
		}

		public static int ellator_movie_small_film_pic_press_bg() {
			return R.drawable.ellator_movie_small_film_pic_press_bg;
		}

		public static int ellator_movie_small_pictures_bg() {
			return R.drawable.ellator_movie_small_pictures_bg;
		}

		public static int ellator_movie_soft_upgrade_pic_normal() {
			return R.drawable.ellator_movie_soft_upgrade_pic_normal;
		}

		public static int ellator_movie_soft_upgrade_pic_pressed() {
			return R.drawable.ellator_movie_soft_upgrade_pic_pressed;
		}

		public static int ellator_movie_soft_upgrade_pic_selector() {
			return R.drawable.ellator_movie_soft_upgrade_pic_selector;
		}

		public static int ellator_movie_support_normal() {
			return R.drawable.ellator_movie_support_normal;
		}

		public static int ellator_movie_support_pressed() {
			return R.drawable.ellator_movie_support_pressed;
		}

		public static int ellator_movie_support_selector() {
			return R.drawable.ellator_movie_support_selector;
		}

		public static int ellator_movie_system_set_pic_normal() {
			return R.drawable.ellator_movie_system_set_pic_normal;
		}

		public static int ellator_movie_system_set_pic_pressed() {
			return R.drawable.ellator_movie_system_set_pic_pressed;
		}

		public static int ellator_movie_system_set_pic_selector() {
			return R.drawable.ellator_movie_system_set_pic_selector;
		}

		public static int ellator_movie_text_color_selector() {
			return R.drawable.ellator_movie_text_color_selector;
		}

		public static int ellator_movie_text_yellow_selector() {
			return R.drawable.ellator_movie_text_yellow_selector;
		}

		public static int ellator_movie_thick_separator() {
			return R.drawable.ellator_movie_thick_separator;
		}

		public static int ellator_movie_top_bar_left_button_normal() {
			return R.drawable.ellator_movie_top_bar_left_button_normal;
		}

		public static int ellator_movie_top_bar_left_button_pressed() {
			return R.drawable.ellator_movie_top_bar_left_button_pressed;
		}

		public static int ellator_movie_top_bar_left_button_selector() {
			return R.drawable.ellator_movie_top_bar_left_button_selector;
		}

		public static int ellator_movie_unit_cash_bg() {
			return R.drawable.ellator_movie_unit_cash_bg;
		}

		public static int ellator_movie_welcome_bg() {
			return R.drawable.ellator_movie_welcome_bg;
		}

		public static int ellator_movie_yellow_rating_bar() {
			return R.drawable.ellator_movie_yellow_rating_bar;
		}

	}

	public final static class layout {

		public static int ellator_cash_coupon_pay_page() {
			return R.layout.ellator_cash_coupon_pay_page;
		}

		public static int activity_common_tickets_list_item() {
			return R.layout.activity_common_tickets_list_item;
		}

		public static int pop_qr_pic() {
			return R.layout.pop_qr_pic;
		}

		/**
		 * activity_blank_layout and cinema_blank_layout further down are layout ids.
		 * id.blank_layout and its numbered forms are view ids. The names are alike, but the two
		 * kinds have separate numbers and cannot replace each other.
		 */
		public static int activity_blank_layout() {
			return R.layout.activity_blank_layout;
		}

		public static int activity_cinema_list_item() {
			return R.layout.activity_cinema_list_item;
		}

		public static int activity_common_tickets_header_layout() {
			return R.layout.activity_common_tickets_header_layout;
		}

		public static int activity_list_item() {
			return R.layout.activity_list_item;
		}

		public static int activity_seat_detail_group_item() {
			return R.layout.activity_seat_detail_group_item;
		}

		public static int activity_seat_detail_list_header() {
			return R.layout.activity_seat_detail_list_header;
		}

		public static int ads_item() {
			return R.layout.ads_item;
		}

		public static int use_pic_item() {
			return R.layout.use_pic_item;
		}

		/**
		 * layout.big_picture_item and id.big_picture_item share a name and return different
		 * numbers. The first is a layout to inflate, and the second is a view id to find inside a
		 * tree. Both are plain ints, so using the wrong one compiles. The mistake shows up only at
		 * run time, when inflate finds no layout under that id or findViewById returns null.
		 */
		public static int big_picture_item() {
			return R.layout.big_picture_item;
		}

		public static int change_city_child_item() {
			return R.layout.change_city_child_item;
		}

		public static int change_city_group_item() {
			return R.layout.change_city_group_item;
		}

		public static int change_city_header_layout() {
			return R.layout.change_city_header_layout;
		}

		public static int child_list_item() {
			return R.layout.child_list_item;
		}

		public static int cinema_blank_layout() {
			return R.layout.cinema_blank_layout;
		}

		public static int cinema_common_tickets_list_header_layout() {
			return R.layout.cinema_common_tickets_list_header_layout;
		}

		public static int cinema_common_tickets_list_item() {
			return R.layout.cinema_common_tickets_list_item;
		}

		public static int cinema_list_by_city_header_layout() {
			return R.layout.cinema_list_by_city_header_layout;
		}

		public static int cinema_list_by_city_item() {
			return R.layout.cinema_list_by_city_item;
		}

		public static int cinema_schedule_list_header_layout() {
			return R.layout.cinema_schedule_list_header_layout;
		}

		public static int cinema_schedule_list_item() {
			return R.layout.cinema_schedule_list_item;
		}

		public static int film_schedule_list_header_layout() {
			return R.layout.film_schedule_list_header_layout;
		}

		public static int film_schedule_list_item() {
			return R.layout.film_schedule_list_item;
		}

		public static int grid_view_item() {
			return R.layout.grid_view_item;
		}

		public static int group_list_item() {
			return R.layout.group_list_item;
		}

		public static int list_dialog_loading() {
			return R.layout.list_dialog_loading;
		}

		public static int list_foot_layout() {
			return R.layout.list_foot_layout;
		}

		/**
		 * The two map layouts are separate resources. The view ids main_baidu_mapView and
		 * main_google_mapView in LibraryLink.id are what findViewById needs after one of these
		 * layouts is inflated.
		 */
		public static int map_baidu_view() {
			return R.layout.map_baidu_view;
		}

		public static int map_google_view() {
			return R.layout.map_google_view;
		}

		public static int map_pop_view() {
			return R.layout.map_pop_view;
		}

		public static int member_comments_header_layout() {
			return R.layout.member_comments_header_layout;
		}

		public static int member_comments_item() {
			return R.layout.member_comments_item;
		}

		/**
		 * commom is spelled this way in R, and id.activity_commom_list uses the same spelling.
		 * Both accessors have to keep the exact R spelling to compile.
		 */
		public static int ellator_activity_commom_detail_page() {
			return R.layout.ellator_activity_commom_detail_page;
		}

		public static int ellator_use_range() {
			return R.layout.ellator_use_range;
		}

		public static int ellator_activity_list() {
			return R.layout.ellator_activity_list;
		}

		public static int ellator_activity_plan() {
			return R.layout.ellator_activity_plan;
		}

		public static int ellator_activity_seat_detail() {
			return R.layout.ellator_activity_seat_detail;
		}

		public static int ellator_ads_page() {
			return R.layout.ellator_ads_page;
		}

		public static int ellator_use_introduce() {
			return R.layout.ellator_use_introduce;
		}

		public static int ellator_buy_tickets_help() {
			return R.layout.ellator_buy_tickets_help;
		}

		public static int ellator_change_city() {
			return R.layout.ellator_change_city;
		}

		public static int ellator_change_phone() {
			return R.layout.ellator_change_phone;
		}

		public static int ellator_change_pwd() {
			return R.layout.ellator_change_pwd;
		}

		public static int ellator_cinema_common_tickets_list() {
			return R.layout.ellator_cinema_common_tickets_list;
		}

		public static int ellator_cinema_introduce() {
			return R.layout.ellator_cinema_introduce;
		}

		public static int ellator_cinema_list() {
			return R.layout.ellator_cinema_list;
		}

		public static int ellator_cinema_list_by_city() {
			return R.layout.ellator_cinema_list_by_city;
		}

		public static int ellator_cinema_schedule_page() {
			return R.layout.ellator_cinema_schedule_page;
		}

		public static int ellator_common_ticket_pay_confirm() {
			return R.layout.ellator_common_ticket_pay_confirm;
		}

		public static int ellator_feedback_page() {
			return R.layout.ellator_feedback_page;
		}

		public static int ellator_film_detail_content() {
			return R.layout.ellator_film_detail_content;
		}

		public static int ellator_film_schedule() {
			return R.layout.ellator_film_schedule;
		}

		public static int ellator_help_detail_page() {
			return R.layout.ellator_help_detail_page;
		}

		public static int ellator_home_library() {
			return R.layout.ellator_home_library;
		}

		public static int ellator_home_page() {
			return R.layout.ellator_home_page;
		}

		public static int ellator_individual_center() {
			return R.layout.ellator_individual_center;
		}

		public static int ellator_intention_include() {
			return R.layout.ellator_intention_include;
		}

		public static int ellator_login_page() {
			return R.layout.ellator_login_page;
		}

		public static int ellator_member_comments() {
			return R.layout.ellator_member_comments;
		}

		public static int ellator_menu_bar_include() {
			return R.layout.ellator_menu_bar_include;
		}

		public static int ellator_more_page() {
			return R.layout.ellator_more_page;
		}

		public static int ellator_movie_top_bar_include() {
			return R.layout.ellator_movie_top_bar_include;
		}

		public static int ellator_my_movie_tickets() {
			return R.layout.ellator_my_movie_tickets;
		}

		public static int ellator_my_orders() {
			return R.layout.ellator_my_orders;
		}

		public static int ellator_order_alert() {
			return R.layout.ellator_order_alert;
		}

		public static int ellator_order_confirmation() {
			return R.layout.ellator_order_confirmation;
		}

		public static int ellator_personal_info_maintain() {
			return R.layout.ellator_personal_info_maintain;
		}

		public static int ellator_poster_view() {
			return R.layout.ellator_poster_view;
		}

		public static int ellator_privilege() {
			return R.layout.ellator_privilege;
		}

		public static int ellator_register_page() {
			return R.layout.ellator_register_page;
		}

		public static int ellator_reset_pwd() {
			return R.layout.ellator_reset_pwd;
		}

		public static int ellator_right_up_button_include() {
			return R.layout.ellator_right_up_button_include;
		}

		public static int ellator_select_seat() {
			return R.layout.ellator_select_seat;
		}

		public static int ellator_tickets_detail() {
			return R.layout.ellator_tickets_detail;
		}

		public static int ellator_upcoming_page() {
			return R.layout.ellator_upcoming_page;
		}

		public static int ellator_web_page() {
			return R.layout.ellator_web_page;
		}

		public static int ellator_card_pay_web_page() {
			return R.layout.ellator_card_pay_web_page;
		}

		public static int ellator_welcome_page() {
			return R.layout.ellator_welcome_page;
		}

		public static int my_movie_tickets_header_layout() {
			return R.layout.my_movie_tickets_header_layout;
		}

		public static int my_movie_tickets_list_item() {
			return R.layout.my_movie_tickets_list_item;
		}

		public static int my_orders_header_layout() {
			return R.layout.my_orders_header_layout;
		}

		public static int my_orders_list_item() {
			return R.layout.my_orders_list_item;
		}

		public static int pic_list_foot_layout() {
			return R.layout.pic_list_foot_layout;
		}

		public static int pic_list_header() {
			return R.layout.pic_list_header;
		}

		public static int picture_item() {
			return R.layout.picture_item;
		}

		public static int point_item() {
			return R.layout.point_item;
		}

		/**
		 * This layout is named in snake_case, while the view id with a similar name is
		 * id.portraitGridView in camelCase. Each accessor copies its R field exactly, so the two
		 * spellings cannot be swapped.
		 */
		public static int portrait_grid_view() {
			return R.layout.portrait_grid_view;
		}

		public static int privilege_item() {
			return R.layout.privilege_item;
		}

		public static int seat_schedule_btn_item() {
			return R.layout.seat_schedule_btn_item;
		}

		public static int small_post_item() {
			return R.layout.small_post_item;
		}
	}

	/**
	 * Holds view ids for findViewById and for comparing against View.getId in click handlers. R.id
	 * is one namespace for the whole app: an id declared in several layouts gets one number, so a
	 * single accessor serves every layout that uses it. findViewById searches only the tree it is
	 * called on and returns null when the id is not in that tree.
	 */
	public final static class id {

		/**
		 * The entries from here down to menber_price_txt sit outside the name order that the rest
		 * of the class mostly follows. Scan the whole class before assuming an id is missing. An
		 * accidental second accessor with the same name fails to compile, so a missed duplicate is
		 * caught at build time.
		 */
		public static int order_confirm_pay_child_layout() {
			return R.id.order_confirm_pay_child_layout;
		}

		public static int order_confirm_pay_second_group() {
			return R.id.order_confirm_pay_second_group;
		}

		public static int order_confirm_pay_second_layout() {
			return R.id.order_confirm_pay_second_layout;
		}

		/**
		 * A shared click listener tells views apart with v.getId() ==
		 * LibraryLink.id.cash_pay_bt(). A view created in Java and never given an id reports
		 * View.NO_ID, which is -1. No accessor here returns -1, so such a view matches none of the
		 * comparisons and falls through to the last branch.
		 */
		public static int cash_pay_bt() {
			return R.id.cash_pay_bt;
		}

		public static int union_pay_bt() {
			return R.id.union_pay_bt;
		}

		public static int all_pay_money_show() {
			return R.id.all_pay_money_show;
		}

		public static int payed_money_show() {
			return R.id.payed_money_show;
		}

		public static int need_pay_money_show() {
			return R.id.need_pay_money_show;
		}

		public static int input_cash_coupon() {
			return R.id.input_cash_coupon;
		}

		public static int cash_pay_commit_bt() {
			return R.id.cash_pay_commit_bt;
		}

		public static int complete_cashcoupon_order() {
			return R.id.complete_cashcoupon_order;
		}

		/**
		 * If this id is compared with the result of a RadioGroup's getCheckedRadioButtonId, that
		 * method returns -1 when nothing is checked. No accessor here returns -1, so the
		 * comparison with this id or with order_confirm_union_pay_radio() needs a final branch for
		 * the unchecked case.
		 */
		public static int order_confirm_cashCoupon_radio() {
			return R.id.order_confirm_cashCoupon_radio;
		}

		public static int zoom_img() {
			return R.id.zoom_img;
		}

		public static int ticket_detail_main_layout() {
			return R.id.ticket_detail_main_layout;
		}

		public static int top_navigation_bar() {
			return R.id.top_navigation_bar;
		}

		public static int navigation_bar() {
			return R.id.navigation_bar;
		}

		public static int will_show_film() {
			return R.id.will_show_film;
		}

		public static int showing_film() {
			return R.id.showing_film;
		}

		public static int direction_bt() {
			return R.id.direction_bt;
		}

		public static int top_direction_layout() {
			return R.id.top_direction_layout;
		}

		public static int buy_ticket_bt() {
			return R.id.buy_ticket_bt;
		}

		public static int ellator_ccb_film_detail_txt_img() {
			return R.id.ellator_ccb_film_detail_txt_img;
		}

		/**
		 * menber_price_txt and member_price_txt near the end of this class are two distinct ids
		 * with different numbers. Using the one that a layout does not declare makes findViewById
		 * return null for that layout.
		 */
		public static int menber_price_txt() {
			return R.id.menber_price_txt;
		}

		/**
		 * id.about_us, string.about_us and the about_us_ ids below are all different resources.
		 * The view id cannot be passed to getString, and the string id cannot be passed to
		 * findViewById.
		 */
		public static int about_us() {
			return R.id.about_us;
		}

		public static int about_us_layout() {
			return R.id.about_us_layout;
		}

		public static int about_us_layout2() {
			return R.id.about_us_layout2;
		}

		public static int about_us_pic() {
			return R.id.about_us_pic;
		}

		public static int account_balance() {
			return R.id.account_balance;
		}

		public static int account_balance_right() {
			return R.id.account_balance_right;
		}

		public static int account_balance_txt() {
			return R.id.account_balance_txt;
		}

		/**
		 * Id names copy the android:id text exactly, so camelCase names such as activityCinema sit
		 * next to snake_case ones such as activity_layout. A search has to use the exact form.
		 * activity_price and activityPrice would be two unrelated names.
		 */
		public static int activityCinema() {
			return R.id.activityCinema;
		}

		public static int activityCinemaTxt() {
			return R.id.activityCinemaTxt;
		}

		public static int activityName() {
			return R.id.activityName;
		}

		public static int activityText() {
			return R.id.activityText;
		}

		public static int activityTime() {
			return R.id.activityTime;
		}

		public static int activityTimeTxt() {
			return R.id.activityTimeTxt;
		}

		public static int activity_commom_list() {
			return R.id.activity_commom_list;
		}

		public static int activity_content_layout() {
			return R.id.activity_content_layout;
		}

		public static int activity_layout() {
			return R.id.activity_layout;
		}

		public static int activity_list() {
			return R.id.activity_list;
		}

		public static int activity_pic() {
			return R.id.activity_pic;
		}

		public static int activity_price() {
			return R.id.activity_price;
		}

		public static int activity_price_right() {
			return R.id.activity_price_right;
		}

		public static int activity_price_txt() {
			return R.id.activity_price_txt;
		}

		public static int activity_seat_detail_list() {
			return R.id.activity_seat_detail_list;
		}

		public static int activity_txt() {
			return R.id.activity_txt;
		}

		public static int adsPic() {
			return R.id.adsPic;
		}

		public static int user_introduce_viewpage() {
			return R.id.user_introduce_viewpage;
		}

		public static int adsPicItem() {
			return R.id.adsPicItem;
		}

		public static int agreement() {
			return R.id.agreement;
		}

		public static int agreement_left() {
			return R.id.agreement_left;
		}

		public static int agreement_right() {
			return R.id.agreement_right;
		}

		public static int allCash() {
			return R.id.allCash;
		}

		public static int allCashLayout() {
			return R.id.allCashLayout;
		}

		public static int allCashPic() {
			return R.id.allCashPic;
		}

		public static int allMoney() {
			return R.id.allMoney;
		}

		public static int allMoneyTxt() {
			return R.id.allMoneyTxt;
		}

		public static int area() {
			return R.id.area;
		}

		public static int area_btn() {
			return R.id.area_btn;
		}

		public static int avatarPic() {
			return R.id.avatarPic;
		}

		public static int backgroundPic() {
			return R.id.backgroundPic;
		}

		public static int big_picture_item() {
			return R.id.big_picture_item;
		}

		public static int big_view_galley() {
			return R.id.big_view_galley;
		}

		public static int bind_phone() {
			return R.id.bind_phone;
		}

		public static int bind_phone_txt() {
			return R.id.bind_phone_txt;
		}

		public static int bindedPhone() {
			return R.id.bindedPhone;
		}

		/**
		 * sexSelect sits between bindedPhone and bindedPhoneTxt. user_introduce_viewpage sits
		 * among the ads entries above, and other out-of-place names appear further down. Name
		 * order in this class does not show where to add an entry or whether one exists.
		 */
		public static int sexSelect() {
			return R.id.sexSelect;
		}

		public static int bindedPhoneTxt() {
			return R.id.bindedPhoneTxt;
		}

		public static int birthDate() {
			return R.id.birthDate;
		}

		public static int birthDateTxt() {
			return R.id.birthDateTxt;
		}

		/**
		 * blank_layout, blank_layout2, blank_layout_2 and blank_layout_3 are four distinct ids.
		 * blank_layout2 and blank_layout_2 differ only by the underscore. Calling the wrong one
		 * still compiles, and the mistake shows only as a null or wrong view at run time.
		 */
		public static int blank_layout() {
			return R.id.blank_layout;
		}

		public static int blank_layout2() {
			return R.id.blank_layout2;
		}

		public static int blank_layout_2() {
			return R.id.blank_layout_2;
		}

		public static int blank_layout_3() {
			return R.id.blank_layout_3;
		}

		public static int btn1Layout() {
			return R.id.btn1Layout;
		}

		public static int btn2Layout() {
			return R.id.btn2Layout;
		}

		public static int btn3Layout() {
			return R.id.btn3Layout;
		}

		public static int btnLayout() {
			return R.id.btnLayout;
		}

		public static int bus_line() {
			return R.id.bus_line;
		}

		public static int bus_line_total() {
			return R.id.bus_line_total;
		}

		public static int bus_line_txt() {
			return R.id.bus_line_txt;
		}

		public static int button_layout() {
			return R.id.button_layout;
		}

		public static int buyTicketHelp() {
			return R.id.buyTicketHelp;
		}

		public static int buyTicketHelp2() {
			return R.id.buyTicketHelp2;
		}

		public static int buyTicketHelp3() {
			return R.id.buyTicketHelp3;
		}

		public static int buyTicketHelpPic() {
			return R.id.buyTicketHelpPic;
		}

		public static int buyTicketHelp_layout() {
			return R.id.buyTicketHelp_layout;
		}

		public static int buyTicketsTimePic() {
			return R.id.buyTicketsTimePic;
		}

		public static int buy_btn() {
			return R.id.buy_btn;
		}

		public static int single_price() {
			return R.id.single_price;
		}

		public static int prePrice() {
			return R.id.prePrice;
		}

		public static int buy_btn_layout() {
			return R.id.buy_btn_layout;
		}

		public static int buy_count() {
			return R.id.buy_count;
		}

		public static int buy_count_layout() {
			return R.id.buy_count_layout;
		}

		public static int buy_count_txt() {
			return R.id.buy_count_txt;
		}

		public static int buy_count_unit() {
			return R.id.buy_count_unit;
		}

		public static int buy_ticket_btn() {
			return R.id.buy_ticket_btn;
		}

		public static int buy_ticket_help() {
			return R.id.buy_ticket_help;
		}

		public static int buy_tickets_time() {
			return R.id.buy_tickets_time;
		}

		public static int buy_tickets_time_layout() {
			return R.id.buy_tickets_time_layout;
		}

		public static int cacheData() {
			return R.id.cacheData;
		}

		public static int canSelectedPic() {
			return R.id.canSelectedPic;
		}

		public static int canSelectedTxt() {
			return R.id.canSelectedTxt;
		}

		public static int cancelBtn() {
			return R.id.cancelBtn;
		}

		public static int cash_all() {
			return R.id.cash_all;
		}

		public static int cash_all_txt() {
			return R.id.cash_all_txt;
		}

		public static int changeAvatar() {
			return R.id.changeAvatar;
		}

		public static int changePhone() {
			return R.id.changePhone;
		}

		public static int changePwd() {
			return R.id.changePwd;
		}

		public static int change_city_pic() {
			return R.id.change_city_pic;
		}

		public static int change_city_txt() {
			return R.id.change_city_txt;
		}

		public static int change_confirm() {
			return R.id.change_confirm;
		}

		public static int change_phone_layout() {
			return R.id.change_phone_layout;
		}

		/**
		 * To handle the three check buttons as a group, put their ids in an array in a fixed
		 * order: int[] checks = {check_btn_1(), check_btn_2(), check_btn_3()}. A loop that
		 * compares v.getId() with checks[i] stops at i = 2 for a click on check_btn_3. The array
		 * is filled by method calls, so it is built at run time, for example in a static
		 * initializer.
		 */
		public static int check_btn_1() {
			return R.id.check_btn_1;
		}

		public static int check_btn_2() {
			return R.id.check_btn_2;
		}

		public static int check_btn_3() {
			return R.id.check_btn_3;
		}

		public static int child_list_pic() {
			return R.id.child_list_pic;
		}

		public static int cinemaDesc() {
			return R.id.cinemaDesc;
		}

		public static int cinemaInfoPic() {
			return R.id.cinemaInfoPic;
		}

		public static int cinemaListByDistance() {
			return R.id.cinemaListByDistance;
		}

		public static int cinemaListByGrade() {
			return R.id.cinemaListByGrade;
		}

		public static int cinemaListLayout() {
			return R.id.cinemaListLayout;
		}

		public static int notifyLayout() {
			return R.id.notifyLayout;
		}

		public static int cinemaName() {
			return R.id.cinemaName;
		}

		public static int cinema_addr() {
			return R.id.cinema_addr;
		}

		public static int cinema_addr_detail() {
			return R.id.cinema_addr_detail;
		}

		public static int cinema_address() {
			return R.id.cinema_address;
		}

		public static int cinema_address_layout() {
			return R.id.cinema_address_layout;
		}

		public static int cinema_address_total() {
			return R.id.cinema_address_total;
		}

		public static int cinema_address_txt() {
			return R.id.cinema_address_txt;
		}

		public static int cinema_common_list() {
			return R.id.cinema_common_list;
		}

		public static int cinema_content_layout() {
			return R.id.cinema_content_layout;
		}

		public static int cinema_count() {
			return R.id.cinema_count;
		}

		public static int cinema_detail_pic() {
			return R.id.cinema_detail_pic;
		}

		public static int cinema_distance() {
			return R.id.cinema_distance;
		}

		public static int cinema_grade() {
			return R.id.cinema_grade;
		}

		public static int cinema_grade_right_txt() {
			return R.id.cinema_grade_right_txt;
		}

		public static int cinema_info() {
			return R.id.cinema_info;
		}

		public static int cinema_info_layout() {
			return R.id.cinema_info_layout;
		}

		public static int cinema_information() {
			return R.id.cinema_information;
		}

		public static int cinema_list() {
			return R.id.cinema_list;
		}

		public static int cinema_main_content() {
			return R.id.cinema_main_content;
		}

		public static int cinema_name() {
			return R.id.cinema_name;
		}

		public static int cinema_name_1() {
			return R.id.cinema_name_1;
		}

		public static int cinema_name_2() {
			return R.id.cinema_name_2;
		}

		public static int cinema_phone() {
			return R.id.cinema_phone;
		}

		public static int cinema_phone_txt() {
			return R.id.cinema_phone_txt;
		}

		public static int cinema_schedule_list() {
			return R.id.cinema_schedule_list;
		}

		public static int cinema_stratege_btn() {
			return R.id.cinema_stratege_btn;
		}

		public static int cinema_txt() {
			return R.id.cinema_txt;
		}

		public static int cityLayout() {
			return R.id.cityLayout;
		}

		public static int cityName() {
			return R.id.cityName;
		}

		public static int city_change_layout() {
			return R.id.city_change_layout;
		}

		public static int city_list() {
			return R.id.city_list;
		}

		public static int city_name_1() {
			return R.id.city_name_1;
		}

		public static int city_name_2() {
			return R.id.city_name_2;
		}

		public static int city_name_3() {
			return R.id.city_name_3;
		}

		public static int clean_cache() {
			return R.id.clean_cache;
		}

		public static int clean_cache_layout() {
			return R.id.clean_cache_layout;
		}

		public static int clean_cache_pic() {
			return R.id.clean_cache_pic;
		}

		public static int comma() {
			return R.id.comma;
		}

		public static int commentsContent() {
			return R.id.commentsContent;
		}

		public static int commentsContentLong() {
			return R.id.commentsContentLong;
		}

		public static int commentsHeadTxt() {
			return R.id.commentsHeadTxt;
		}

		public static int comments_content() {
			return R.id.comments_content;
		}

		public static int comments_head() {
			return R.id.comments_head;
		}

		public static int comments_layout() {
			return R.id.comments_layout;
		}

		public static int comments_list() {
			return R.id.comments_list;
		}

		public static int common_count() {
			return R.id.common_count;
		}

		public static int buyBtn() {
			return R.id.buyBtn;
		}

		public static int common_detail_counts_select_view() {
			return R.id.common_detail_counts_select_view;
		}

		public static int common_pay_main_content() {
			return R.id.common_pay_main_content;
		}

		public static int common_ticket_type() {
			return R.id.common_ticket_type;
		}

		public static int common_tickets_layout() {
			return R.id.common_tickets_layout;
		}

		public static int common_tickets_right_layout() {
			return R.id.common_tickets_right_layout;
		}

		public static int film_img_border() {
			return R.id.film_img_border;
		}

		public static int common_tickets_type() {
			return R.id.common_tickets_type;
		}

		public static int confirmBtn() {
			return R.id.confirmBtn;
		}

		public static int confirmOrderLayout() {
			return R.id.confirmOrderLayout;
		}

		public static int confirm_order() {
			return R.id.confirm_order;
		}

		public static int dateTime() {
			return R.id.dateTime;
		}

		public static int date_day() {
			return R.id.date_day;
		}

		public static int date_month() {
			return R.id.date_month;
		}

		public static int date_month_layout() {
			return R.id.date_month_layout;
		}

		public static int date_month_right_txt() {
			return R.id.date_month_right_txt;
		}

		public static int detailBtn() {
			return R.id.detailBtn;
		}

		public static int director_name() {
			return R.id.director_name;
		}

		public static int director_txt() {
			return R.id.director_txt;
		}

		public static int film_yigou() {
			return R.id.film_yigou;
		}

		public static int film_yigou_text() {
			return R.id.film_yigou_text;
		}

		public static int distance_btn() {
			return R.id.distance_btn;
		}

		public static int down_button() {
			return R.id.down_button;
		}

		public static int down_pic() {
			return R.id.down_pic;
		}

		public static int effective_date() {
			return R.id.effective_date;
		}

		public static int effective_date_txt() {
			return R.id.effective_date_txt;
		}

		public static int effective_time() {
			return R.id.effective_time;
		}

		public static int effective_time_txt() {
			return R.id.effective_time_txt;
		}

		public static int email() {
			return R.id.email;
		}

		public static int email_txt() {
			return R.id.email_txt;
		}

		public static int emptyBtn() {
			return R.id.emptyBtn;
		}

		public static int feedBackLayout() {
			return R.id.feedBackLayout;
		}

		public static int feedBackPic() {
			return R.id.feedBackPic;
		}

		public static int feedBackTxt() {
			return R.id.feedBackTxt;
		}

		public static int feedback_content() {
			return R.id.feedback_content;
		}

		public static int feedback_layout() {
			return R.id.feedback_layout;
		}

		public static int filmContentLayout() {
			return R.id.filmContentLayout;
		}

		public static int filmContentLayoutOne() {
			return R.id.filmContentLayoutOne;
		}

		public static int filmDetailLayout() {
			return R.id.filmDetailLayout;
		}

		public static int filmGrade() {
			return R.id.filmGrade;
		}

		public static int filmMoney() {
			return R.id.filmMoney;
		}

		public static int filmName() {
			return R.id.filmName;
		}

		public static int filmScheduleLayout() {
			return R.id.filmScheduleLayout;
		}

		public static int filmTime() {
			return R.id.filmTime;
		}

		public static int filmType() {
			return R.id.filmType;
		}

		public static int filmTypeTxt() {
			return R.id.filmTypeTxt;
		}

		public static int film_date_content() {
			return R.id.film_date_content;
		}

		public static int film_detail_content() {
			return R.id.film_detail_content;
		}

		public static int film_detail_content_separator() {
			return R.id.film_detail_content_separator;
		}

		public static int film_detail_content_top_bar() {
			return R.id.film_detail_content_top_bar;
		}

		public static int film_detail_content_totol() {
			return R.id.film_detail_content_totol;
		}

		public static int film_detail_layout() {
			return R.id.film_detail_layout;
		}

		public static int film_detail_pic() {
			return R.id.film_detail_pic;
		}

		public static int film_grade() {
			return R.id.film_grade;
		}

		public static int film_grade_right_txt() {
			return R.id.film_grade_right_txt;
		}

		public static int film_grade_total() {
			return R.id.film_grade_total;
		}

		public static int film_grade_txt() {
			return R.id.film_grade_txt;
		}

		public static int film_main_content() {
			return R.id.film_main_content;
		}

		public static int film_name() {
			return R.id.film_name;
		}

		public static int film_name_layout() {
			return R.id.film_name_layout;
		}

		public static int film_other_content() {
			return R.id.film_other_content;
		}

		public static int film_schedule_button_layout() {
			return R.id.film_schedule_button_layout;
		}

		public static int film_schedule_list() {
			return R.id.film_schedule_list;
		}

		public static int film_schedule_list_top_layout() {
			return R.id.film_schedule_list_top_layout;
		}

		public static int film_time() {
			return R.id.film_time;
		}

		public static int film_txt() {
			return R.id.film_txt;
		}

		public static int film_type() {
			return R.id.film_type;
		}

		public static int film_type_layout() {
			return R.id.film_type_layout;
		}

		public static int film_type_txt() {
			return R.id.film_type_txt;
		}

		public static int foot() {
			return R.id.foot;
		}

		public static int forget_password_txt() {
			return R.id.forget_password_txt;
		}

		public static int forwardTicket() {
			return R.id.forwardTicket;
		}

		public static int getSeatNo() {
			return R.id.getSeatNo;
		}

		public static int getVerificationCode() {
			return R.id.getVerificationCode;
		}

		public static int getVerificationCodeBtn() {
			return R.id.getVerificationCodeBtn;
		}

		public static int grade() {
			return R.id.grade;
		}

		public static int grade_btn() {
			return R.id.grade_btn;
		}

		public static int group_list_pic() {
			return R.id.group_list_pic;
		}

		public static int hallName() {
			return R.id.hallName;
		}

		public static int hall_num() {
			return R.id.hall_num;
		}

		public static int haveSaledPic() {
			return R.id.haveSaledPic;
		}

		public static int haveSaledTxt() {
			return R.id.haveSaledTxt;
		}

		public static int haveSelected() {
			return R.id.haveSelected;
		}

		public static int haveSelectedLeft() {
			return R.id.haveSelectedLeft;
		}

		public static int haveSelectedPic() {
			return R.id.haveSelectedPic;
		}

		public static int haveSelectedTxt() {
			return R.id.haveSelectedTxt;
		}

		public static int head_portrait() {
			return R.id.head_portrait;
		}

		public static int help_center() {
			return R.id.help_center;
		}

		public static int help_center_pic() {
			return R.id.help_center_pic;
		}

		public static int help_info_layout() {
			return R.id.help_info_layout;
		}

		public static int hsview() {
			return R.id.hsview;
		}

		public static int iWantToScore() {
			return R.id.iWantToScore;
		}

		public static int iWantToScoreLayout() {
			return R.id.iWantToScoreLayout;
		}

		public static int i_know() {
			return R.id.i_know;
		}

		/**
		 * image, image11 and image111 are three separate ids whose names differ only in trailing
		 * digits. Picking image11() where image111() was meant compiles, and shows up only as
		 * findViewById returning null or a different view.
		 */
		public static int image() {
			return R.id.image;
		}

		public static int image11() {
			return R.id.image11;
		}

		public static int image111() {
			return R.id.image111;
		}

		public static int imageProbar() {
			return R.id.imageProbar;
		}

		public static int imageSeparate() {
			return R.id.imageSeparate;
		}

		public static int imageSwitcher() {
			return R.id.imageSwitcher;
		}

		public static int imageView() {
			return R.id.imageView;
		}

		public static int immediatelyRegister() {
			return R.id.immediatelyRegister;
		}

		public static int immediately_login() {
			return R.id.immediately_login;
		}

		public static int immediately_register() {
			return R.id.immediately_register;
		}

		public static int individual_center() {
			return R.id.individual_center;
		}

		public static int infoMaintain() {
			return R.id.infoMaintain;
		}

		public static int info_maintain_detail_layout() {
			return R.id.info_maintain_detail_layout;
		}

		public static int info_maintain_layout() {
			return R.id.info_maintain_layout;
		}

		public static int inform_content_layout() {
			return R.id.inform_content_layout;
		}

		public static int intention_content() {
			return R.id.intention_content;
		}

		public static int intention_content_2() {
			return R.id.intention_content_2;
		}

		public static int intention_content_3() {
			return R.id.intention_content_3;
		}

		public static int intention_layout() {
			return R.id.intention_layout;
		}

		public static int intention_pic() {
			return R.id.intention_pic;
		}

		public static int intention_pic2() {
			return R.id.intention_pic2;
		}

		/**
		 * This is a view id named layout. It is not the nested class LibraryLink.layout.
		 * LibraryLink.id.layout() is an R.id value for findViewById. Passing it to setContentView
		 * compiles but fails when the framework finds no layout with that id.
		 */
		public static int layout() {
			return R.id.layout;
		}

		/**
		 * layout1, layout11, layout2 and layout_1 are four distinct ids, alongside the plain
		 * layout() above. As with the blank_layout ids, layout1 and layout_1 differ only by an
		 * underscore.
		 */
		public static int layout1() {
			return R.id.layout1;
		}

		public static int layout11() {
			return R.id.layout11;
		}

		public static int layout2() {
			return R.id.layout2;
		}

		public static int layout_1() {
			return R.id.layout_1;
		}

		public static int layout_activity() {
			return R.id.layout_activity;
		}

		public static int layout_cinema() {
			return R.id.layout_cinema;
		}

		public static int layout_cinema_detail_pic() {
			return R.id.layout_cinema_detail_pic;
		}

		public static int layout_deep_bg() {
			return R.id.layout_deep_bg;
		}

		public static int layout_down() {
			return R.id.layout_down;
		}

		public static int layout_film() {
			return R.id.layout_film;
		}

		public static int layout_film_detail_pic() {
			return R.id.layout_film_detail_pic;
		}

		public static int layout_main_info() {
			return R.id.layout_main_info;
		}

		public static int layout_menu() {
			return R.id.layout_menu;
		}

		public static int layout_menu_all() {
			return R.id.layout_menu_all;
		}

		public static int layout_more() {
			return R.id.layout_more;
		}

		public static int layout_up() {
			return R.id.layout_up;
		}

		public static int leftBtnLayout() {
			return R.id.leftBtnLayout;
		}

		public static int left_bracket() {
			return R.id.left_bracket;
		}

		public static int listLayout() {
			return R.id.listLayout;
		}

		public static int list_layout() {
			return R.id.list_layout;
		}

		public static int list_price() {
			return R.id.list_price;
		}

		public static int list_price_txt() {
			return R.id.list_price_txt;
		}

		public static int list_right() {
			return R.id.list_right;
		}

		public static int loginEditTxt() {
			return R.id.loginEditTxt;
		}

		public static int loginPassword() {
			return R.id.loginPassword;
		}

		public static int loginStatas() {
			return R.id.loginStatas;
		}

		public static int login_content_layout() {
			return R.id.login_content_layout;
		}

		public static int login_layout() {
			return R.id.login_layout;
		}

		public static int login_password_txt() {
			return R.id.login_password_txt;
		}

		public static int login_pic() {
			return R.id.login_pic;
		}

		public static int main_baidu_mapView() {
			return R.id.main_baidu_mapView;
		}

		public static int main_google_mapView() {
			return R.id.main_google_mapView;
		}

		public static int map_check_btn() {
			return R.id.map_check_btn;
		}

		public static int memberCommenLayout() {
			return R.id.memberCommenLayout;
		}

		public static int memberInfoLayout() {
			return R.id.memberInfoLayout;
		}

		public static int memberName() {
			return R.id.memberName;
		}

		/**
		 * The menu_ ids are view ids. The images with similar names are
		 * drawable.ellator_movie_menu_*_normal, _pressed and _selector, which are drawable ids
		 * with other numbers. Passing menu_film() to setImageResource compiles but does not refer
		 * to any image.
		 */
		public static int menu_activity() {
			return R.id.menu_activity;
		}

		public static int menu_cinema() {
			return R.id.menu_cinema;
		}

		public static int menu_down() {
			return R.id.menu_down;
		}

		public static int menu_film() {
			return R.id.menu_film;
		}

		public static int menu_more() {
			return R.id.menu_more;
		}

		public static int menu_up() {
			return R.id.menu_up;
		}

		public static int min_price() {
			return R.id.min_price;
		}

		public static int more_txt() {
			return R.id.more_txt;
		}

		public static int movieRatingBar() {
			return R.id.movieRatingBar;
		}

		public static int movie_pictures() {
			return R.id.movie_pictures;
		}

		public static int movie_pictures_list() {
			return R.id.movie_pictures_list;
		}

		public static int movie_privilege() {
			return R.id.movie_privilege;
		}

		public static int myGiftLayout() {
			return R.id.myGiftLayout;
		}

		public static int myGiftTxt() {
			return R.id.myGiftTxt;
		}

		public static int myOrderLayout() {
			return R.id.myOrderLayout;
		}

		public static int myOrderTxt() {
			return R.id.myOrderTxt;
		}

		public static int myTicketsLayout() {
			return R.id.myTicketsLayout;
		}

		public static int myTicketsTxt() {
			return R.id.myTicketsTxt;
		}

		public static int my_movie_tickets_list() {
			return R.id.my_movie_tickets_list;
		}

		public static int my_orders_list() {
			return R.id.my_orders_list;
		}

		public static int my_tickets_content_layout() {
			return R.id.my_tickets_content_layout;
		}

		public static int newPhoneNum() {
			return R.id.newPhoneNum;
		}

		public static int newPhoneNumTxt() {
			return R.id.newPhoneNumTxt;
		}

		public static int newPwd() {
			return R.id.newPwd;
		}

		public static int newPwdConfirm() {
			return R.id.newPwdConfirm;
		}

		public static int newPwdConfirmTxt() {
			return R.id.newPwdConfirmTxt;
		}

		public static int newPwdTxt() {
			return R.id.newPwdTxt;
		}

		public static int new_pic() {
			return R.id.new_pic;
		}

		public static int nextBtn() {
			return R.id.nextBtn;
		}

		public static int nextPic1() {
			return R.id.nextPic1;
		}

		public static int nextPic2() {
			return R.id.nextPic2;
		}

		public static int nextPic3() {
			return R.id.nextPic3;
		}

		public static int nextPic4() {
			return R.id.nextPic4;
		}

		public static int nickName() {
			return R.id.nickName;
		}

		public static int nickNameTxt() {
			return R.id.nickNameTxt;
		}

		public static int num_of_participants() {
			return R.id.num_of_participants;
		}

		public static int commonCinemaList() {
			return R.id.commonCinemaList;
		}

		public static int num_of_participants_txt() {
			return R.id.num_of_participants_txt;
		}

		public static int oldPwd() {
			return R.id.oldPwd;
		}

		public static int oldPwdTxt() {
			return R.id.oldPwdTxt;
		}

		public static int orderConfirLayout() {
			return R.id.orderConfirLayout;
		}

		public static int orderNumPic() {
			return R.id.orderNumPic;
		}

		public static int order_alert_view() {
			return R.id.order_alert_view;
		}

		public static int order_content_layout() {
			return R.id.order_content_layout;
		}

		/**
		 * order_content_layout2 and order_content_layout_2 are two ids that differ only by the
		 * underscore. order_content_layout and order_content_layout_3 complete the set of four.
		 */
		public static int order_content_layout2() {
			return R.id.order_content_layout2;
		}

		public static int order_content_layout_2() {
			return R.id.order_content_layout_2;
		}

		public static int order_content_layout_3() {
			return R.id.order_content_layout_3;
		}

		public static int order_date() {
			return R.id.order_date;
		}

		public static int order_name() {
			return R.id.order_name;
		}

		public static int order_num() {
			return R.id.order_num;
		}

		public static int order_num_layout() {
			return R.id.order_num_layout;
		}

		public static int order_piece() {
			return R.id.order_piece;
		}

		public static int order_price() {
			return R.id.order_price;
		}

		public static int order_txt() {
			return R.id.order_txt;
		}

		public static int order_txt_layout() {
			return R.id.order_txt_layout;
		}

		public static int orders_date_txt() {
			return R.id.orders_date_txt;
		}

		public static int packageInfoPic() {
			return R.id.packageInfoPic;
		}

		public static int package_info() {
			return R.id.package_info;
		}

		public static int package_info_layout() {
			return R.id.package_info_layout;
		}

		public static int password() {
			return R.id.password;
		}

		public static int passwordConfirm() {
			return R.id.passwordConfirm;
		}

		public static int password_confirm_txt() {
			return R.id.password_confirm_txt;
		}

		public static int password_txt() {
			return R.id.password_txt;
		}

		public static int pay_btn() {
			return R.id.pay_btn;
		}

		public static int payment_status() {
			return R.id.payment_status;
		}

		public static int performer() {
			return R.id.performer;
		}

		public static int performer_name() {
			return R.id.performer_name;
		}

		public static int performer_name_total() {
			return R.id.performer_name_total;
		}

		public static int personal_info_layout() {
			return R.id.personal_info_layout;
		}

		public static int personal_info_pic() {
			return R.id.personal_info_pic;
		}

		public static int personal_information_maintenance() {
			return R.id.personal_information_maintenance;
		}

		public static int personal_name() {
			return R.id.personal_name;
		}

		public static int phone() {
			return R.id.phone;
		}

		public static int phoneLayout() {
			return R.id.phoneLayout;
		}

		public static int phoneNum() {
			return R.id.phoneNum;
		}

		public static int phoneTxt() {
			return R.id.phoneTxt;
		}

		public static int phone_num_txt() {
			return R.id.phone_num_txt;
		}

		public static int picture_item_pic() {
			return R.id.picture_item_pic;
		}

		public static int picture_layout() {
			return R.id.picture_layout;
		}

		public static int piece() {
			return R.id.piece;
		}

		public static int pisition_layout() {
			return R.id.pisition_layout;
		}

		/**
		 * play_button is a view id. The images for it are
		 * drawable.ellator_movie_play_button_normal, _pressed and _selector. Setting one of those
		 * images on the found view takes a drawable accessor, not this one.
		 */
		public static int play_button() {
			return R.id.play_button;
		}

		public static int pointImg() {
			return R.id.pointImg;
		}

		public static int pointView() {
			return R.id.pointView;
		}

		public static int point_layout() {
			return R.id.point_layout;
		}

		public static int portraitGridView() {
			return R.id.portraitGridView;
		}

		public static int positioning_city() {
			return R.id.positioning_city;
		}

		public static int postBtn() {
			return R.id.postBtn;
		}

		public static int postLayout() {
			return R.id.postLayout;
		}

		public static int postPic() {
			return R.id.postPic;
		}

		public static int posterView() {
			return R.id.posterView;
		}

		public static int price_txt() {
			return R.id.price_txt;
		}

		public static int price_txt_layout() {
			return R.id.price_txt_layout;
		}

		public static int privilege_detail() {
			return R.id.privilege_detail;
		}

		public static int probar() {
			return R.id.probar;
		}

		public static int problem() {
			return R.id.problem;
		}

		public static int problemLayout() {
			return R.id.problemLayout;
		}

		public static int problemPic() {
			return R.id.problemPic;
		}

		public static int province_name() {
			return R.id.province_name;
		}

		public static int push_cash() {
			return R.id.push_cash;
		}

		public static int push_cash_layout() {
			return R.id.push_cash_layout;
		}

		public static int push_cash_pic() {
			return R.id.push_cash_pic;
		}

		public static int refresh_txt() {
			return R.id.refresh_txt;
		}

		public static int registerEmail() {
			return R.id.registerEmail;
		}

		public static int registerEmailTxt() {
			return R.id.registerEmailTxt;
		}

		public static int register_content_layout() {
			return R.id.register_content_layout;
		}

		public static int remaining_tickets_num() {
			return R.id.remaining_tickets_num;
		}

		public static int remaining_tickets_txt() {
			return R.id.remaining_tickets_txt;
		}

		public static int remaining_time() {
			return R.id.remaining_time;
		}

		public static int remaining_time_txt() {
			return R.id.remaining_time_txt;
		}

		public static int rightPic() {
			return R.id.rightPic;
		}

		public static int rightPicclean() {
			return R.id.rightPicclean;
		}

		public static int rightPicsoft() {
			return R.id.rightPicsoft;
		}

		/**
		 * right_up_button is a view id. layout.ellator_right_up_button_include is a layout, and
		 * drawable.ellator_movie_right_up_button is an image. All three have separate numbers, and
		 * each belongs to a different kind of call.
		 */
		public static int right_up_button() {
			return R.id.right_up_button;
		}

		public static int right_up_button_layout() {
			return R.id.right_up_button_layout;
		}

		public static int right_up_txt() {
			return R.id.right_up_txt;
		}

		public static int saleType() {
			return R.id.saleType;
		}

		public static int sale_pic() {
			return R.id.sale_pic;
		}

		public static int sale_type() {
			return R.id.sale_type;
		}

		public static int sale_type_pic() {
			return R.id.sale_type_pic;
		}

		public static int saveInfoBtn() {
			return R.id.saveInfoBtn;
		}

		public static int schedulBtn() {
			return R.id.schedulBtn;
		}

		public static int schedulBtnRight() {
			return R.id.schedulBtnRight;
		}

		public static int schedulTxt() {
			return R.id.schedulTxt;
		}

		public static int schedulTxt2() {
			return R.id.schedulTxt2;
		}

		public static int screen() {
			return R.id.screen;
		}

		public static int search_again_txt() {
			return R.id.search_again_txt;
		}

		public static int search_edit() {
			return R.id.search_edit;
		}

		public static int search_edit_layout() {
			return R.id.search_edit_layout;
		}

		public static int search_list() {
			return R.id.search_list;
		}

		public static int search_pic() {
			return R.id.search_pic;
		}

		public static int search_pic_layout() {
			return R.id.search_pic_layout;
		}

		public static int seatAddr() {
			return R.id.seatAddr;
		}

		public static int seatInfoPic() {
			return R.id.seatInfoPic;
		}

		public static int seatInstruction() {
			return R.id.seatInstruction;
		}

		public static int seatNowLayout() {
			return R.id.seatNowLayout;
		}

		public static int seatScheduleGallery() {
			return R.id.seatScheduleGallery;
		}

		public static int seatViewLayout() {
			return R.id.seatViewLayout;
		}

		public static int seat_content_layout() {
			return R.id.seat_content_layout;
		}

		public static int seat_info() {
			return R.id.seat_info;
		}

		public static int seat_info_layout() {
			return R.id.seat_info_layout;
		}

		public static int see_tickets() {
			return R.id.see_tickets;
		}

		public static int selectBoxLayout() {
			return R.id.selectBoxLayout;
		}

		public static int selectSeatLayout() {
			return R.id.selectSeatLayout;
		}

		public static int select_box_agreement_layout() {
			return R.id.select_box_agreement_layout;
		}

		public static int selectedPic() {
			return R.id.selectedPic;
		}

		public static int send_btn() {
			return R.id.send_btn;
		}

		public static int sender() {
			return R.id.sender;
		}

		public static int sender_txt() {
			return R.id.sender_txt;
		}

		public static int separator1() {
			return R.id.separator1;
		}

		public static int separator2() {
			return R.id.separator2;
		}

		public static int separator3() {
			return R.id.separator3;
		}

		public static int separator4() {
			return R.id.separator4;
		}

		public static int service() {
			return R.id.service;
		}

		public static int service_layout() {
			return R.id.service_layout;
		}

		public static int service_pic() {
			return R.id.service_pic;
		}

		public static int share_layout() {
			return R.id.share_layout;
		}

		public static int share_pic() {
			return R.id.share_pic;
		}

		public static int share_txt() {
			return R.id.share_txt;
		}

		public static int show_country() {
			return R.id.show_country;
		}

		public static int show_country_txt() {
			return R.id.show_country_txt;
		}

		public static int show_date() {
			return R.id.show_date;
		}

		public static int show_date_txt() {
			return R.id.show_date_txt;
		}

		public static int retail_price_txt() {
			return R.id.retail_price_txt;
		}

		public static int softVersion() {
			return R.id.softVersion;
		}

		public static int soft_update() {
			return R.id.soft_update;
		}

		public static int soft_update_pic() {
			return R.id.soft_update_pic;
		}

		public static int soft_upgrade_layout() {
			return R.id.soft_upgrade_layout;
		}

		public static int standard_price() {
			return R.id.standard_price;
		}

		public static int supportLayout() {
			return R.id.supportLayout;
		}

		public static int supportPic() {
			return R.id.supportPic;
		}

		public static int supportTxt() {
			return R.id.supportTxt;
		}

		public static int terminal_addr() {
			return R.id.terminal_addr;
		}

		public static int terminal_addr_btn() {
			return R.id.terminal_addr_btn;
		}

		public static int terminal_addr_detail() {
			return R.id.terminal_addr_detail;
		}

		public static int terminal_addr_txt() {
			return R.id.terminal_addr_txt;
		}

		public static int terminal_detail_pic() {
			return R.id.terminal_detail_pic;
		}

		public static int ticketNo() {
			return R.id.ticketNo;
		}

		public static int ticket_buy_amount() {
			return R.id.ticket_buy_amount;
		}

		public static int ticket_buy_amount_right_txt() {
			return R.id.ticket_buy_amount_right_txt;
		}

		public static int ticket_buy_layout() {
			return R.id.ticket_buy_layout;
		}

		public static int tickets_content_layout() {
			return R.id.tickets_content_layout;
		}

		public static int tickets_orders_txt() {
			return R.id.tickets_orders_txt;
		}

		public static int top_bar_layout() {
			return R.id.top_bar_layout;
		}

		public static int top_bar_left_button() {
			return R.id.top_bar_left_button;
		}

		public static int top_bar_middle_text() {
			return R.id.top_bar_middle_text;
		}

		public static int twoCodePic() {
			return R.id.twoCodePic;
		}

		public static int twoCodePicLayout() {
			return R.id.twoCodePicLayout;
		}

		public static int type_hall_time_txt() {
			return R.id.type_hall_time_txt;
		}

		public static int unitCash() {
			return R.id.unitCash;
		}

		public static int unitCashLayout() {
			return R.id.unitCashLayout;
		}

		public static int unitCashPic() {
			return R.id.unitCashPic;
		}

		public static int unit_price() {
			return R.id.unit_price;
		}

		public static int unit_price_txt() {
			return R.id.unit_price_txt;
		}

		public static int unused_btn() {
			return R.id.unused_btn;
		}

		public static int up_button() {
			return R.id.up_button;
		}

		public static int use_explain() {
			return R.id.use_explain;
		}

		public static int use_explain_total() {
			return R.id.use_explain_total;
		}

		public static int use_explain_txt() {
			return R.id.use_explain_txt;
		}

		public static int use_range() {
			return R.id.use_range;
		}

		public static int use_range_txt() {
			return R.id.use_range_txt;
		}

		public static int used_btn() {
			return R.id.used_btn;
		}

		public static int user_level() {
			return R.id.user_level;
		}

		public static int user_level_right() {
			return R.id.user_level_right;
		}

		public static int user_level_txt() {
			return R.id.user_level_txt;
		}

		public static int verificationCode() {
			return R.id.verificationCode;
		}

		public static int verification_code_intention() {
			return R.id.verification_code_intention;
		}

		public static int verification_code_intention2() {
			return R.id.verification_code_intention2;
		}

		public static int verification_code_intention3() {
			return R.id.verification_code_intention3;
		}

		public static int libraryWarnTxt() {
			return R.id.libraryWarnTxt;
		}

		public static int verification_code_txt() {
			return R.id.verification_code_txt;
		}

		public static int vip_login() {
			return R.id.vip_login;
		}

		public static int vip_login_txt() {
			return R.id.vip_login_txt;
		}

		public static int voucherContent() {
			return R.id.voucherContent;
		}

		public static int web_view() {
			return R.id.web_view;
		}

		public static int welcomePic() {
			return R.id.welcomePic;
		}

		/**
		 * The method name and the R field differ here: more_my_tickets_layout() returns
		 * R.id.my_movie_tickets_layout. A search for my_movie_tickets_layout among these method
		 * names finds nothing, even though my_movie_tickets() and my_movie_tickets_pic() below
		 * match their fields. Renaming that view id in a layout means editing this line, although
		 * the method name does not contain the id.
		 */
		public static int more_my_tickets_layout() {
			return R.id.my_movie_tickets_layout;
		}

		public static int my_movie_tickets_pic() {
			return R.id.my_movie_tickets_pic;
		}

		public static int my_movie_tickets() {
			return R.id.my_movie_tickets;
		}

		public static int more_rock_set_layout() {
			return R.id.more_rock_set_layout;
		}

		public static int rock_set_no() {
			return R.id.rock_set_no;
		}

		public static int rock_set_off() {
			return R.id.rock_set_off;
		}

		/**
		 * order_confirm_pay_group and order_confirm_pay_second_group near the top of this class
		 * are two separate ids. Each comes with its own child ids, such as
		 * order_confirm_union_pay_radio here and order_confirm_cashCoupon_radio above.
		 */
		public static int order_confirm_pay_group() {
			return R.id.order_confirm_pay_group;
		}

		public static int order_confirm_union_pay_radio() {
			return R.id.order_confirm_union_pay_radio;
		}

		public static int home_page_rock_hint_image() {
			return R.id.home_page_rock_hint_image;
		}

		/**
		 * The three web_toolbar_ ids and web_card_pay_bottom_layout are ordinary view ids. Like
		 * every id here, they are found only in a tree that was inflated from a layout declaring
		 * them.
		 */
		public static int web_card_pay_bottom_layout() {
			return R.id.web_card_pay_bottom_layout;
		}

		public static int web_toolbar_goback() {
			return R.id.web_toolbar_goback;
		}

		public static int web_toolbar_gohead() {
			return R.id.web_toolbar_gohead;
		}

		public static int web_toolbar_refresh() {
			return R.id.web_toolbar_refresh;
		}

		public static int more_rock_set_btn() {
			return R.id.more_rock_set_btn;
		}

		public static int union_pay_layout() {
			return R.id.union_pay_layout;
		}

		public static int member_price_txt() {
			return R.id.member_price_txt;
		}
	}

	/**
	 * Holds animation ids for AnimationUtils.loadAnimation and Activity.overridePendingTransition.
	 * overridePendingTransition takes the animation of the entering activity first and that of the
	 * leaving activity second. Swapping the two arguments reverses which screen runs which
	 * animation. The call only takes effect right after startActivity or finish.
	 */
	public final static class anim {

		/**
		 * slide_to_down and slide_to_up are separate resources from header_slide_to_down and
		 * header_slide_to_up further down. Each of the four has its own id, and changing one
		 * animation file leaves the other three as they are.
		 */
		public static int slide_to_down() {
			return R.anim.slide_to_down;
		}

		public static int slide_to_up() {
			return R.anim.slide_to_up;
		}

		public static int slide_to_left() {
			return R.anim.slide_to_left;
		}

		public static int slide_to_right() {
			return R.anim.slide_to_right;
		}

		public static int anim_scale_in() {
			return R.anim.anim_scale_in;
		}

		public static int anim_scale_out() {
			return R.anim.anim_scale_out;
		}

		public static int header_slide_to_down() {
			return R.anim.header_slide_to_down;
		}

		public static int header_slide_to_up() {
			return R.anim.header_slide_to_up;
		}
	}

	/**
	 * Holds string ids. getString(id) or TextView.setText(id) turn one into text, but + does not:
	 * "price: " + LibraryLink.string.price() appends the id's digits, not the string.
	 * Toast.makeText has an overload that takes the id directly. For a string with format
	 * placeholders, getString(id, args...) fills them in, while getString(id) alone returns the
	 * placeholders as written.
	 */
	public final static class string {

		/**
		 * string.input_cash_coupon and id.input_cash_coupon share a name but are different
		 * resources. A common pattern is setHint or setText on the view found by the id, using
		 * this string id. The two numbers are never interchangeable.
		 */
		public static int input_cash_coupon() {
			return R.string.input_cash_coupon;
		}

		public static int about_us() {
			return R.string.about_us;
		}

		public static int activity_cinema() {
			return R.string.activity_cinema;
		}

		public static int activity_detail() {
			return R.string.activity_detail;
		}

		public static int activity_film() {
			return R.string.activity_film;
		}

		public static int activity_news() {
			return R.string.activity_news;
		}

		public static int activity_plan() {
			return R.string.activity_plan;
		}

		public static int agree_ellator() {
			return R.string.agree_ellator;
		}

		public static int app_name() {
			return R.string.app_name;
		}

		public static int bank_all_back() {
			return R.string.bank_all_back;
		}

		public static int buy_common() {
			return R.string.buy_common;
		}

		public static int can_cinema() {
			return R.string.can_cinema;
		}

		public static int can_common() {
			return R.string.can_common;
		}

		public static int can_common_num() {
			return R.string.can_common_num;
		}

		public static int can_seat() {
			return R.string.can_seat;
		}

		public static int cancel() {
			return R.string.cancel;
		}

		/**
		 * chang and change are two different string keys that differ by one letter. Each returns
		 * its own id, so calling the wrong one compiles and shows the other text.
		 */
		public static int chang() {
			return R.string.chang;
		}

		public static int change() {
			return R.string.change;
		}

		public static int change_city() {
			return R.string.change_city;
		}

		public static int change_phone() {
			return R.string.change_phone;
		}

		public static int change_phone_ok() {
			return R.string.change_phone_ok;
		}

		public static int change_pwd() {
			return R.string.change_pwd;
		}

		public static int check_net() {
			return R.string.check_net;
		}

		public static int cinema_comment() {
			return R.string.cinema_comment;
		}

		public static int cinema_detail() {
			return R.string.cinema_detail;
		}

		public static int cinema_list() {
			return R.string.cinema_list;
		}

		public static int city() {
			return R.string.city;
		}

		public static int common() {
			return R.string.common;
		}

		public static int common_detail() {
			return R.string.common_detail;
		}

		public static int day() {
			return R.string.day;
		}

		/**
		 * exist_login and is_exist_login are separate strings. So are have_login and no_login,
		 * login and login_ok, and register and register_ok. Each pair returns two distinct ids,
		 * and none of them is derived from another.
		 */
		public static int exist_login() {
			return R.string.exist_login;
		}

		public static int fail_locate() {
			return R.string.fail_locate;
		}

		public static int feed_back() {
			return R.string.feed_back;
		}

		public static int fen() {
			return R.string.fen;
		}

		public static int film_comment() {
			return R.string.film_comment;
		}

		public static int film_detail() {
			return R.string.film_detail;
		}

		public static int first_page() {
			return R.string.first_page;
		}

		public static int fix_dial() {
			return R.string.fix_dial;
		}

		public static int hall() {
			return R.string.hall;
		}

		public static int hao() {
			return R.string.hao;
		}

		public static int have_login() {
			return R.string.have_login;
		}

		public static int have_new_soft() {
			return R.string.have_new_soft;
		}

		public static int have_pay() {
			return R.string.have_pay;
		}

		public static int help_center() {
			return R.string.help_center;
		}

		public static int hot_play() {
			return R.string.hot_play;
		}

		public static int in_all_back() {
			return R.string.in_all_back;
		}

		public static int in_some_back() {
			return R.string.in_some_back;
		}

		public static int is_clean_cache() {
			return R.string.is_clean_cache;
		}

		public static int is_exist_login() {
			return R.string.is_exist_login;
		}

		public static int last_page() {
			return R.string.last_page;
		}

		public static int link_addr() {
			return R.string.link_addr;
		}

		public static int loading() {
			return R.string.loading;
		}

		public static int locate_is() {
			return R.string.locate_is;
		}

		public static int locating() {
			return R.string.locating;
		}

		public static int login() {
			return R.string.login;
		}

		public static int login_ok() {
			return R.string.login_ok;
		}

		public static int lowest_price() {
			return R.string.lowest_price;
		}

		public static int ellator_activity() {
			return R.string.ellator_activity;
		}

		public static int more() {
			return R.string.more;
		}

		public static int more_1_words() {
			return R.string.more_1_words;
		}

		public static int more_5_words() {
			return R.string.more_5_words;
		}

		public static int my_orders() {
			return R.string.my_orders;
		}

		public static int my_tickets() {
			return R.string.my_tickets;
		}

		public static int network_abort() {
			return R.string.network_abort;
		}

		public static int no_cinema_data() {
			return R.string.no_cinema_data;
		}

		public static int no_city_film_data() {
			return R.string.no_city_film_data;
		}

		public static int no_film_data() {
			return R.string.no_film_data;
		}

		public static int no_login() {
			return R.string.no_login;
		}

		public static int no_net() {
			return R.string.no_net;
		}

		/**
		 * no_pay, not_pay, have_pay and some_pay are four separate string keys. A caller showing a
		 * payment state has to choose the key itself; this class does not map any state to a
		 * string.
		 */
		public static int no_pay() {
			return R.string.no_pay;
		}

		public static int no_seat_ticket() {
			return R.string.no_seat_ticket;
		}

		public static int no_unused_tickets() {
			return R.string.no_unused_tickets;
		}

		public static int no_used_tickets() {
			return R.string.no_used_tickets;
		}

		public static int not_pay() {
			return R.string.not_pay;
		}

		public static int ok() {
			return R.string.ok;
		}

		public static int order_alert() {
			return R.string.order_alert;
		}

		public static int order_confirm_str() {
			return R.string.order_confirm_str;
		}

		public static int cash_coupon_pay_str() {
			return R.string.cash_coupon_pay_str;
		}

		public static int people() {
			return R.string.people;
		}

		public static int personal_center() {
			return R.string.personal_center;
		}

		public static int personal_maintain() {
			return R.string.personal_maintain;
		}

		public static int personal_maintain_ok() {
			return R.string.personal_maintain_ok;
		}

		public static int piece() {
			return R.string.piece;
		}

		public static int press_again() {
			return R.string.press_again;
		}

		public static int price() {
			return R.string.price;
		}

		public static int problem() {
			return R.string.problem;
		}

		public static int prompt() {
			return R.string.prompt;
		}

		public static int put_code() {
			return R.string.put_code;
		}

		public static int put_email() {
			return R.string.put_email;
		}

		public static int put_fix_pwd() {
			return R.string.put_fix_pwd;
		}

		public static int put_login_num() {
			return R.string.put_login_num;
		}

		public static int put_new_pwd() {
			return R.string.put_new_pwd;
		}

		public static int put_nick() {
			return R.string.put_nick;
		}

		public static int put_old_pwd() {
			return R.string.put_old_pwd;
		}

		public static int put_phone() {
			return R.string.put_phone;
		}

		public static int put_pwd() {
			return R.string.put_pwd;
		}

		public static int put_score() {
			return R.string.put_score;
		}

		public static int put_seat() {
			return R.string.put_seat;
		}

		public static int put_words() {
			return R.string.put_words;
		}

		public static int pwd_change_ok() {
			return R.string.pwd_change_ok;
		}

		public static int pwd_fail() {
			return R.string.pwd_fail;
		}

		public static int register() {
			return R.string.register;
		}

		public static int register_ok() {
			return R.string.register_ok;
		}

		public static int remain_schedule() {
			return R.string.remain_schedule;
		}

		public static int reset_pwd() {
			return R.string.reset_pwd;
		}

		public static int reset_pwd_ok() {
			return R.string.reset_pwd_ok;
		}

		public static int row() {
			return R.string.row;
		}

		public static int seat() {
			return R.string.seat;
		}

		public static int see_cinema_detail() {
			return R.string.see_cinema_detail;
		}

		public static int see_film() {
			return R.string.see_film;
		}

		public static int see_map() {
			return R.string.see_map;
		}

		public static int select_head() {
			return R.string.select_head;
		}

		public static int select_seat() {
			return R.string.select_seat;
		}

		public static int send_ok() {
			return R.string.send_ok;
		}

		public static int service() {
			return R.string.service;
		}

		public static int set_net() {
			return R.string.set_net;
		}

		public static int soft_indro() {
			return R.string.soft_indro;
		}

		public static int soft_name() {
			return R.string.soft_name;
		}

		public static int soft_ver() {
			return R.string.soft_ver;
		}

		public static int some_back() {
			return R.string.some_back;
		}

		public static int some_pay() {
			return R.string.some_pay;
		}

		public static int ticket_detail() {
			return R.string.ticket_detail;
		}

		public static int ticket_help() {
			return R.string.ticket_help;
		}

		public static int up_coming() {
			return R.string.up_coming;
		}

		public static int wrong() {
			return R.string.wrong;
		}

		public static int yuan() {
			return R.string.yuan;
		}

		public static int yuan_zhang() {
			return R.string.yuan_zhang;
		}

		public static int yuan_zhang_all() {
			return R.string.yuan_zhang_all;
		}

		public static int zhang_right() {
			return R.string.zhang_right;
		}

		public static int rock_login_hint() {
			return R.string.rock_login_hint;
		}

		public static int rock_not_tickets_hint() {
			return R.string.rock_not_tickets_hint;
		}
	}

	/**
	 * Holds the attribute array of the my_text_view styleable and the positions of its three
	 * attributes in that array. A view reads its XML attributes with
	 * context.obtainStyledAttributes(attrs, my_text_view()), then reads each value from the
	 * returned TypedArray by position. The TypedArray has to be recycled after the values are
	 * read.
	 */
	public final static class styleable {
		// 获取styleable数组
		public static int[] my_text_view() {
			// Returns R's array itself, not a copy. A value that a caller writes into it changes
			// the array that every later obtainStyledAttributes call with my_text_view() receives.
			return R.styleable.my_text_view;
		}

		// 获取数组中各属性的下标
		public static int my_text_view_x() {
			// Unlike every other accessor, this returns a literal, so nothing ties it to R. The 0
			// is correct only while x sits at position 0 of R.styleable.my_text_view. If the
			// attributes were reordered, or one were added ahead of x, the TypedArray read at 0
			// would return another attribute's value with no compile error. The generated R also
			// holds its own index field for each styleable attribute, and this number has to equal
			// it.
			return 0;
		}

		public static int my_text_view_y() {
			// With x, y and degree at positions 0, 1 and 2, a TypedArray getter called with 1
			// returns y's value. If the XML leaves y unset, the getter returns the default value
			// the caller passed in. That default is the only sign that y is missing.
			return 1;
		}

		public static int my_text_view_degree() {
			// The three literals 0, 1 and 2 must stay distinct and below my_text_view().length,
			// which must be 3 for these three positions to exist. Adding a fourth attribute to the
			// styleable means adding another literal accessor here and checking all the existing
			// ones against R's index fields.
			return 2;
		}
	}

	/**
	 * These are the resource ids of the attributes, the values stored inside the my_text_view
	 * array, not positions in it. attr.x() is not a valid index for a TypedArray getter; use
	 * styleable.my_text_view_x() there. An attr id belongs in an int[] passed to
	 * obtainStyledAttributes or in Theme.resolveAttribute.
	 */
	public final static class attr {
		public static int degree() {
			return R.attr.degree;
		}

		public static int x() {
			return R.attr.x;
		}

		public static int y() {
			return R.attr.y;
		}
	}

	/**
	 * These are color resource ids, not ARGB values. Resources.getColor(color.deep_blue()) returns
	 * the actual color. Passing the id straight to setTextColor or setBackgroundColor compiles,
	 * but paints the id's number read as ARGB, not the declared color. View.setBackgroundResource
	 * accepts the id as it is.
	 */
	public final static class color {
		public static int deep_blue() {
			return R.color.deep_blue;
		}

		public static int deep_orange_yellow_color() {
			return R.color.deep_orange_yellow_color;
		}

		public static int deep_gray() {
			return R.color.deep_gray;
		}

		public static int light_blue() {
			return R.color.light_blue;
		}

		public static int light_gray() {
			return R.color.light_gray;
		}

		public static int middle_blue() {
			return R.color.middle_blue;
		}

		public static int orange_color() {
			return R.color.orange_color;
		}

		public static int yellow_color() {
			return R.color.yellow_color;
		}
	}

	/**
	 * Style ids, for calls that ask for a style resource, such as PopupWindow.setAnimationStyle, a
	 * Dialog theme or the defStyle argument of a view. Like every value here they are plain ints.
	 * Passing one where a layout or drawable id is expected compiles and fails only when Resources
	 * finds no resource of that kind under the id.
	 */
	public final static class style {
		public static int myPopupAnimation() {
			return R.style.myPopupAnimation;
		}

		public static int blue_seek_bar() {
			return R.style.blue_seek_bar;
		}

		/**
		 * This is a style id. The drawable with a similar name is
		 * drawable.ellator_movie_yellow_rating_bar, a separate resource of another type with its
		 * own number.
		 */
		public static int yellow_rating_bar() {
			return R.style.yellow_rating_bar;
		}
	}
}
