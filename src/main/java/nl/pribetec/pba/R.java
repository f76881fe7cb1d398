package nl.pribetec.pba;

public final class R {
    public static final class attr {
        public static final int confirm_logout = 0x7f01000c;
        public static final int done_button_background = 0x7f010006;
        public static final int done_button_text = 0x7f010004;
        public static final int extra_fields = 0x7f010001;
        public static final int fetch_user_info = 0x7f01000d;
        public static final int is_cropped = 0x7f010011;
        public static final int login_text = 0x7f01000e;
        public static final int logout_text = 0x7f01000f;
        public static final int multi_select = 0x7f010007;
        public static final int preset_size = 0x7f010010;
        public static final int radius_in_meters = 0x7f010008;
        public static final int results_limit = 0x7f010009;
        public static final int search_text = 0x7f01000a;
        public static final int show_pictures = 0x7f010000;
        public static final int show_search_box = 0x7f01000b;
        public static final int show_title_bar = 0x7f010002;
        public static final int switchMinWidth = 0x7f010018;
        public static final int switchPadding = 0x7f010019;
        public static final int switchPreferenceStyle = 0x7f01001b;
        public static final int switchStyle = 0x7f01001a;
        public static final int switchTextAppearance = 0x7f010017;
        public static final int textOff = 0x7f010015;
        public static final int textOn = 0x7f010014;
        public static final int thumb = 0x7f010012;
        public static final int thumbTextPadding = 0x7f010016;
        public static final int title_bar_background = 0x7f010005;
        public static final int title_text = 0x7f010003;
        public static final int track = 0x7f010013;
    }
    public static final class color {
        public static final int background=0x7f060009;
        /** Black
         */
        public static final int black=0x7f06000a;
        /** Black LIGHT
         */
        public static final int black_light=0x7f06000b;
        /** blue
         */
        public static final int blue=0x7f06000e;
        public static final int com_facebook_blue=0x7f060002;
        public static final int com_facebook_picker_search_bar_background=0x7f060000;
        public static final int com_facebook_picker_search_bar_text=0x7f060001;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f060004;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f060003;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f060005;
        public static final int com_facebook_loginview_text_color=0x7f060006;
        /** Dark GRAY
         */
        public static final int dark_gray=0x7f060007;
        public static final int gray_transparent=0x7f060011;
        public static final int green=0x7f06000f;
        public static final int lightBlueBkg=0x7f060012;
        /** Middle GRAY
         */
        public static final int middle_gray=0x7f060008;
        /** pink
         */
        public static final int pink=0x7f060010;
        /** red
         */
        public static final int red=0x7f06000c;
        /** WHITE
         */
        public static final int white=0x7f06000d;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f05000d;
        public static final int activity_vertical_margin=0x7f05000e;
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f050008;
        public static final int com_facebook_loginview_padding_bottom=0x7f050007;
        public static final int com_facebook_loginview_padding_left=0x7f050004;
        public static final int com_facebook_loginview_padding_right=0x7f050005;
        public static final int com_facebook_loginview_padding_top=0x7f050006;
        public static final int com_facebook_loginview_text_size=0x7f050009;
        public static final int com_facebook_picker_divider_width=0x7f050001;
        public static final int com_facebook_picker_place_image_size=0x7f050000;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f05000c;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f05000b;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f05000a;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f050003;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f050002;
        public static final int section_separator_vertical_margin_bottom=0x7f050010;
        public static final int section_separator_vertical_margin_top=0x7f05000f;
    }
    public static final class drawable {
        public static final int button_blue=0x7f020000;
        public static final int button_gray=0x7f020001;
        public static final int button_grey_play=0x7f020002;
        public static final int button_pink=0x7f020003;
        public static final int chat_userpic_placeholder=0x7f020004;
        public static final int chevron=0x7f020005;
        public static final int cmn_logo_ae_big=0x7f020006;
        public static final int com_facebook_button_blue=0x7f020007;
        public static final int com_facebook_button_blue_focused=0x7f020008;
        public static final int com_facebook_button_blue_normal=0x7f020009;
        public static final int com_facebook_button_blue_pressed=0x7f02000a;
        public static final int com_facebook_button_check=0x7f02000b;
        public static final int com_facebook_button_check_off=0x7f02000c;
        public static final int com_facebook_button_check_on=0x7f02000d;
        public static final int com_facebook_button_grey_focused=0x7f02000e;
        public static final int com_facebook_button_grey_normal=0x7f02000f;
        public static final int com_facebook_button_grey_pressed=0x7f020010;
        public static final int com_facebook_close=0x7f020011;
        public static final int com_facebook_inverse_icon=0x7f020012;
        public static final int com_facebook_list_divider=0x7f020013;
        public static final int com_facebook_list_section_header_background=0x7f020014;
        public static final int com_facebook_loginbutton_silver=0x7f020015;
        public static final int com_facebook_logo=0x7f020016;
        public static final int com_facebook_picker_default_separator_color=0x7f020058;
        public static final int com_facebook_picker_item_background=0x7f020017;
        public static final int com_facebook_picker_list_focused=0x7f020018;
        public static final int com_facebook_picker_list_longpressed=0x7f020019;
        public static final int com_facebook_picker_list_pressed=0x7f02001a;
        public static final int com_facebook_picker_list_selector=0x7f02001b;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f02001c;
        public static final int com_facebook_picker_list_selector_disabled=0x7f02001d;
        public static final int com_facebook_picker_magnifier=0x7f02001e;
        public static final int com_facebook_picker_top_button=0x7f02001f;
        public static final int com_facebook_place_default_icon=0x7f020020;
        public static final int com_facebook_profile_default_icon=0x7f020021;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020022;
        public static final int com_facebook_profile_picture_blank_square=0x7f020023;
        public static final int com_facebook_top_background=0x7f020024;
        public static final int com_facebook_top_button=0x7f020025;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020026;
        public static final int facebook=0x7f020027;
        public static final int gradient_black=0x7f020028;
        public static final int ic_launcher=0x7f020029;
        public static final int icon_artist=0x7f02002a;
        public static final int icon_chat=0x7f02002b;
        public static final int icon_music=0x7f02002c;
        public static final int icon_party=0x7f02002d;
        public static final int icon_picture=0x7f02002e;
        public static final int icon_settings=0x7f02002f;
        public static final int icon_video=0x7f020030;
        public static final int img_background_gray_round=0x7f020031;
        public static final int img_background_round=0x7f020032;
        public static final int location=0x7f020033;
        public static final int logo_login=0x7f020034;
        public static final int mail=0x7f020035;
        public static final int menu=0x7f020036;
        public static final int menu_sel=0x7f020037;
        public static final int music=0x7f020038;
        public static final int pba_edit_text=0x7f020039;
        public static final int picture_loading=0x7f02003a;
        public static final int pictures=0x7f02003b;
        public static final int selector_background=0x7f02003c;
        public static final int selector_menu=0x7f02003d;
        public static final int splash=0x7f02003e;
        public static final int switch_bg_disabled_holo_dark=0x7f02003f;
        public static final int switch_bg_disabled_holo_light=0x7f020040;
        public static final int switch_bg_focused_holo_dark=0x7f020041;
        public static final int switch_bg_focused_holo_light=0x7f020042;
        public static final int switch_bg_holo_dark=0x7f020043;
        public static final int switch_bg_holo_light=0x7f020044;
        public static final int switch_inner_holo_dark=0x7f020045;
        public static final int switch_inner_holo_light=0x7f020046;
        public static final int switch_thumb_activated_holo_dark=0x7f020047;
        public static final int switch_thumb_activated_holo_light=0x7f020048;
        public static final int switch_thumb_disabled_holo_dark=0x7f020049;
        public static final int switch_thumb_disabled_holo_light=0x7f02004a;
        public static final int switch_thumb_holo_dark=0x7f02004b;
        public static final int switch_thumb_holo_light=0x7f02004c;
        public static final int switch_thumb_pressed_holo_dark=0x7f02004d;
        public static final int switch_thumb_pressed_holo_light=0x7f02004e;
        public static final int switch_track_holo_dark=0x7f02004f;
        public static final int switch_track_holo_light=0x7f020050;
        public static final int textfield_default=0x7f020051;
        public static final int textfield_disabled=0x7f020052;
        public static final int time=0x7f020053;
        public static final int twitter=0x7f020054;
        public static final int videos=0x7f020055;
        public static final int wheel_bg=0x7f020056;
        public static final int wheel_val=0x7f020057;
    }
    public static final class id {
        public static final int action_settings=0x7f040084;
        public static final int animation_layout=0x7f04000e;
        public static final int animation_layout_content=0x7f04000f;
        public static final int animation_layout_sidebar=0x7f040083;
        public static final int barTitle=0x7f04004a;
        public static final int btnAccept=0x7f040073;
        public static final int btnAdd=0x7f040080;
        public static final int btnAttend=0x7f040026;
        public static final int btnBlock=0x7f040075;
        public static final int btnCancel=0x7f04007c;
        public static final int btnDecline=0x7f040074;
        public static final int btnDone=0x7f04007b;
        public static final int btnEdit=0x7f04007e;
        public static final int btnEmoticons=0x7f04004b;
        public static final int btnFacebook=0x7f04002e;
        public static final int btnLogin=0x7f040019;
        public static final int btnLogout=0x7f040046;
        public static final int btnMail=0x7f04002c;
        public static final int btnPictures=0x7f040036;
        public static final int btnPurchase=0x7f04002b;
        public static final int btnRegister=0x7f040047;
        public static final int btnSend=0x7f04004e;
        public static final int btnSettings=0x7f04007d;
        public static final int btnSubmit=0x7f040016;
        public static final int btnTour=0x7f04007f;
        public static final int btnTwitter=0x7f04002d;
        public static final int btnVideos=0x7f040037;
        public static final int btnVisitWebSite=0x7f040005;
        public static final int com_facebook_login_activity_progress_bar=0x7f04005d;
        public static final int com_facebook_picker_activity_circle=0x7f04005c;
        public static final int com_facebook_picker_checkbox=0x7f04005f;
        public static final int com_facebook_picker_checkbox_stub=0x7f040063;
        public static final int com_facebook_picker_divider=0x7f040067;
        public static final int com_facebook_picker_done_button=0x7f040066;
        public static final int com_facebook_picker_image=0x7f040060;
        public static final int com_facebook_picker_list_section_header=0x7f040064;
        public static final int com_facebook_picker_list_view=0x7f04005b;
        public static final int com_facebook_picker_profile_pic_stub=0x7f040061;
        public static final int com_facebook_picker_row_activity_circle=0x7f04005e;
        public static final int com_facebook_picker_search_text=0x7f04006c;
        public static final int com_facebook_picker_title=0x7f040062;
        public static final int com_facebook_picker_title_bar=0x7f040069;
        public static final int com_facebook_picker_title_bar_stub=0x7f040068;
        public static final int com_facebook_picker_top_bar=0x7f040065;
        public static final int com_facebook_search_bar_view=0x7f04006b;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f04006f;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f04006d;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f04006e;
        public static final int editEmail=0x7f040015;
        public static final int editFirstName=0x7f040042;
        public static final int editLastName=0x7f040043;
        public static final int editMessage=0x7f04004c;
        public static final int editPassword=0x7f040018;
        public static final int editUsername=0x7f040017;
        public static final int firstNumber=0x7f040076;
        public static final int fourthNumber=0x7f04007a;
        public static final int gridEmoticons=0x7f040072;
        public static final int gridPictures=0x7f04003f;
        public static final int imeActionSend=0x7f04004d;
        public static final int imgArrow=0x7f040057;
        public static final int imgArtist=0x7f040007;
        public static final int imgOrganizatioLogo=0x7f040014;
        public static final int imgOrganizationLogo=0x7f040003;
        public static final int imgParty=0x7f04001d;
        public static final int imgPartyBig=0x7f040082;
        public static final int imgPhoto=0x7f040059;
        public static final int imgPin=0x7f04001f;
        public static final int imgTime=0x7f040025;
        public static final int imgUser=0x7f040051;
        public static final int labelLineup=0x7f040034;
        public static final int labelMusicStyle=0x7f040031;
        public static final int large=0x7f040002;
        public static final int layoutGrid=0x7f040071;
        public static final int layoutLineup=0x7f040035;
        public static final int layoutMainActivity=0x7f040006;
        public static final int layoutMessage=0x7f040054;
        public static final int layoutMusicStyle=0x7f040030;
        public static final int layoutPrice=0x7f040029;
        public static final int layoutRemember=0x7f040044;
        public static final int layoutReports=0x7f04003a;
        public static final int layoutSendMessage=0x7f040049;
        public static final int layoutShare=0x7f04003e;
        public static final int layout_root=0x7f040070;
        public static final int listArtists=0x7f040010;
        public static final int listChats=0x7f040013;
        public static final int listMedia=0x7f04001a;
        public static final int listMessages=0x7f040048;
        public static final int listParties=0x7f04001c;
        public static final int name=0x7f040078;
        public static final int normal=0x7f040001;
        public static final int picker_subtitle=0x7f04006a;
        public static final int progressBar=0x7f040041;
        public static final int progressBar1=0x7f040081;
        public static final int secondNumber=0x7f040077;
        public static final int small=0x7f040000;
        public static final int switchEmail=0x7f040045;
        public static final int switchPushNotifications=0x7f04001b;
        public static final int thirdNumber=0x7f040079;
        public static final int txtAmount=0x7f040058;
        public static final int txtArtist=0x7f040050;
        public static final int txtArtistCountry=0x7f04000b;
        public static final int txtArtistGender=0x7f04000a;
        public static final int txtArtistGenre=0x7f04000d;
        public static final int txtArtistLocation=0x7f04000c;
        public static final int txtArtistName=0x7f040008;
        public static final int txtAttendees=0x7f040027;
        public static final int txtAudioName=0x7f040056;
        public static final int txtCity=0x7f040023;
        public static final int txtDate=0x7f040021;
        public static final int txtDateOfBirth=0x7f040009;
        public static final int txtDescription=0x7f040004;
        public static final int txtEmoticon=0x7f040053;
        public static final int txtLocation=0x7f040020;
        public static final int txtMessage=0x7f040055;
        public static final int txtMinimumAge=0x7f040028;
        public static final int txtMusicStyle=0x7f040032;
        public static final int txtName=0x7f04001e;
        public static final int txtPamId=0x7f040011;
        public static final int txtPartyName=0x7f040012;
        public static final int txtPrice=0x7f04002a;
        public static final int txtReportDate=0x7f04003b;
        public static final int txtReportTitle=0x7f04003c;
        public static final int txtReports=0x7f040039;
        public static final int txtStatus=0x7f040052;
        public static final int txtStreet=0x7f040022;
        public static final int txtTime=0x7f040024;
        public static final int txtTitle=0x7f04005a;
        public static final int viewLineup=0x7f040033;
        public static final int viewMusicStyle=0x7f04002f;
        public static final int viewReports=0x7f040038;
        public static final int view_pager=0x7f04003d;
        public static final int webview=0x7f040040;
        public static final int youtube_view=0x7f04004f;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_artist=0x7f030001;
        public static final int activity_artists=0x7f030002;
        public static final int activity_chats=0x7f030003;
        public static final int activity_forgot_password=0x7f030004;
        public static final int activity_login=0x7f030005;
        public static final int activity_medias=0x7f030006;
        public static final int activity_notifications=0x7f030007;
        public static final int activity_parties=0x7f030008;
        public static final int activity_party_detail=0x7f030009;
        public static final int activity_party_report=0x7f03000a;
        public static final int activity_photo=0x7f03000b;
        public static final int activity_pictures=0x7f03000c;
        public static final int activity_play_music=0x7f03000d;
        public static final int activity_profile=0x7f03000e;
        public static final int activity_registration=0x7f03000f;
        public static final int activity_session_chat=0x7f030010;
        public static final int activity_settings=0x7f030011;
        public static final int activity_splash=0x7f030012;
        public static final int activity_video=0x7f030013;
        public static final int cell_artist=0x7f030014;
        public static final int cell_artist_with_photo=0x7f030015;
        public static final int cell_chat=0x7f030016;
        public static final int cell_emoticons=0x7f030017;
        public static final int cell_message=0x7f030018;
        public static final int cell_music=0x7f030019;
        public static final int cell_party=0x7f03001a;
        public static final int cell_party_media=0x7f03001b;
        public static final int cell_photo=0x7f03001c;
        public static final int cell_report=0x7f03001d;
        public static final int com_facebook_friendpickerfragment=0x7f03001e;
        public static final int com_facebook_login_activity_layout=0x7f03001f;
        public static final int com_facebook_picker_activity_circle_row=0x7f030020;
        public static final int com_facebook_picker_checkbox=0x7f030021;
        public static final int com_facebook_picker_image=0x7f030022;
        public static final int com_facebook_picker_list_row=0x7f030023;
        public static final int com_facebook_picker_list_section_header=0x7f030024;
        public static final int com_facebook_picker_search_box=0x7f030025;
        public static final int com_facebook_picker_title_bar=0x7f030026;
        public static final int com_facebook_picker_title_bar_stub=0x7f030027;
        public static final int com_facebook_placepickerfragment=0x7f030028;
        public static final int com_facebook_placepickerfragment_list_row=0x7f030029;
        public static final int com_facebook_search_bar_layout=0x7f03002a;
        public static final int com_facebook_usersettingsfragment=0x7f03002b;
        public static final int custom_progress_dialog=0x7f03002c;
        public static final int dialog_emoticons=0x7f03002d;
        public static final int dialog_mqtt_message=0x7f03002e;
        public static final int layout_add_contact=0x7f03002f;
        public static final int layout_cancel_done_bar=0x7f030030;
        public static final int layout_chat_title_bar=0x7f030031;
        public static final int layout_footer=0x7f030032;
        public static final int layout_photo=0x7f030033;
        public static final int layout_slidebar=0x7f030034;
        public static final int layout_title_bar=0x7f030035;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f070027;
        public static final int app_name=0x7f070019;
        public static final int artists=0x7f07002f;
        public static final int chats=0x7f07002d;
        public static final int extra=0x7f07002e;
        public static final int loading=0x7f070031;
        public static final int ok=0x7f070032;
        public static final int settings=0x7f070030;
        public static final int first_name=0x7f07005c;
        public static final int last_name=0x7f07005d;
        public static final int required_fields=0x7f07005e;
        public static final int about=0x7f070046;
        public static final int about_description=0x7f07009f;
        public static final int about_title=0x7f070086;
        public static final int about_visit_the_website=0x7f070087;
        public static final int accept=0x7f070098;
        public static final int artist_country=0x7f07007f;
        public static final int artist_date_of_birth=0x7f07007d;
        public static final int artist_gender=0x7f07007e;
        public static final int artist_genre=0x7f070082;
        public static final int artist_location=0x7f070081;
        public static final int artist_name=0x7f07007c;
        public static final int artist_title=0x7f07007b;
        public static final int artist_years=0x7f070080;
        public static final int attend=0x7f070039;
        public static final int attendees=0x7f070038;
        public static final int author=0x7f070063;
        public static final int block=0x7f07009a;
        public static final int cancel=0x7f070033;
        public static final int chat_settings=0x7f070049;
        public static final int chats_error_sending_invitation=0x7f070096;
        public static final int chats_invitation_sent=0x7f070097;
        public static final int city=0x7f070037;
        public static final int com_facebook_choose_friends=0x7f07000f;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f070000;
        public static final int com_facebook_internet_permission_error_message=0x7f070013;
        public static final int com_facebook_internet_permission_error_title=0x7f070012;
        public static final int com_facebook_loading=0x7f070011;
        public static final int com_facebook_loginview_cancel_action=0x7f070006;
        public static final int com_facebook_loginview_log_in_button=0x7f070002;
        public static final int com_facebook_loginview_log_out_action=0x7f070005;
        public static final int com_facebook_loginview_log_out_button=0x7f070001;
        public static final int com_facebook_loginview_logged_in_as=0x7f070003;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f070004;
        public static final int com_facebook_logo_content_description=0x7f070007;
        public static final int com_facebook_nearby=0x7f070010;
        public static final int com_facebook_picker_done_button_text=0x7f07000e;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f07000c;
        public static final int com_facebook_placepicker_subtitle_format=0x7f07000b;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f07000d;
        public static final int com_facebook_requesterror_password_changed=0x7f070016;
        public static final int com_facebook_requesterror_permissions=0x7f070018;
        public static final int com_facebook_requesterror_reconnect=0x7f070017;
        public static final int com_facebook_requesterror_relogin=0x7f070015;
        public static final int com_facebook_requesterror_web_login=0x7f070014;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f070008;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f070009;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f07000a;
        public static final int debug=0x7f070026;
        public static final int decline=0x7f070099;
        public static final int details=0x7f070034;
        public static final int done=0x7f070095;
        public static final int edit=0x7f07005f;
        public static final int email=0x7f070059;
        public static final int error_facebook_not_installed=0x7f070079;
        public static final int error_failed_to_authenticate=0x7f070044;
        public static final int error_player=0x7f070069;
        public static final int error_twitter_not_installed=0x7f070077;
        public static final int facebook_app_id=0x7f070023;
        public static final int facebook_login=0x7f07004e;
        public static final int flurryAppKey=0x7f070024;
        public static final int forgot_password=0x7f070051;
        public static final int forgot_password_name_incorrect=0x7f070085;
        public static final int google_api_key=0x7f070022;
        public static final int help=0x7f070045;
        public static final int j_password=0x7f07001c;
        public static final int j_username=0x7f07001b;
        public static final int lineup=0x7f07003f;
        public static final int location=0x7f070035;
        public static final int login=0x7f07004d;
        public static final int login_error_unauthorized=0x7f070083;
        public static final int media=0x7f070029;
        public static final int minimum_age=0x7f07003e;
        public static final int music=0x7f07002c;
        public static final int musicstyle=0x7f07003d;
        public static final int network_status=0x7f07004b;
        public static final int new_password=0x7f070058;
        public static final int no_internet_connection=0x7f07009d;
        public static final int notifications=0x7f07004a;
        public static final int notifications_enable_organisation_push_notifications=0x7f07008a;
        public static final int notifications_enable_push_notifications=0x7f070089;
        public static final int notifications_title=0x7f070088;
        public static final int parties=0x7f070028;
        public static final int parties_media=0x7f070042;
        public static final int partyEmail=0x7f07009c;
        public static final int party_detail_email_subject=0x7f070071;
        public static final int party_detail_email_subject_picture=0x7f070072;
        public static final int party_detail_media=0x7f070070;
        public static final int party_detail_party_overdue=0x7f07009b;
        public static final int party_detail_party_reports=0x7f07006f;
        public static final int party_detail_purchase_tickets=0x7f07006c;
        public static final int party_detail_share=0x7f07006d;
        public static final int party_detail_share_email_content=0x7f070073;
        public static final int party_detail_share_email_content_picture=0x7f070074;
        public static final int party_detail_share_facebook=0x7f070078;
        public static final int party_detail_share_twitter=0x7f070075;
        public static final int party_detail_share_twitter_picture=0x7f070076;
        public static final int party_report_title=0x7f07007a;
        public static final int partymedia_party_music=0x7f07008e;
        public static final int partymedia_party_picture_share_facebook=0x7f070094;
        public static final int partymedia_party_picture_share_mail_content=0x7f070092;
        public static final int partymedia_party_picture_share_mail_subject=0x7f070091;
        public static final int partymedia_party_picture_share_twitter=0x7f070093;
        public static final int partymedia_party_pictures=0x7f070090;
        public static final int partymedia_party_videos=0x7f07008f;
        public static final int partymedia_pictures=0x7f07008d;
        public static final int partymedia_records=0x7f07008c;
        public static final int partymedia_videos=0x7f07008b;
        public static final int password=0x7f070057;
        public static final int pba_web_site=0x7f07001a;
        public static final int photos=0x7f070043;
        public static final int pictures=0x7f07002a;
        public static final int please_enter_captcha=0x7f070055;
        public static final int please_enter_email=0x7f070053;
        public static final int please_enter_email_and_password=0x7f070054;
        public static final int please_enter_password=0x7f070052;
        public static final int presale=0x7f07003b;
        public static final int price=0x7f07003a;
        public static final int profile=0x7f070048;
        public static final int profile_change_password=0x7f070065;
        public static final int profile_logout=0x7f070068;
        public static final int profile_remember_email=0x7f070064;
        public static final int profile_remember_off=0x7f070067;
        public static final int profile_remember_on=0x7f070066;
        public static final int register=0x7f07004f;
        public static final int register_email=0x7f07005a;
        public static final int register_for_free=0x7f070050;
        public static final int register_password=0x7f07005b;
        public static final int registration=0x7f070056;
        public static final int registration_error=0x7f070084;
        public static final int send=0x7f070061;
        public static final int server_unavailable=0x7f07009e;
        public static final int share_email_dialog_title=0x7f07006e;
        public static final int show_images=0x7f070041;
        public static final int street=0x7f070036;
        public static final int submit=0x7f070040;
        public static final int switch_off=0x7f07006b;
        public static final int switch_on=0x7f07006a;
        public static final int system_status=0x7f07004c;
        public static final int tell_a_friend=0x7f070047;
        public static final int themeClassName=0x7f070025;
        public static final int ticketscrip=0x7f07003c;
        public static final int time=0x7f070062;
        public static final int tour=0x7f070060;
        public static final int uaAppKey=0x7f070020;
        public static final int uaAppSecret=0x7f070021;
        public static final int uaGcmSender=0x7f07001e;
        public static final int uaTransport=0x7f07001f;
        public static final int videos=0x7f07002b;
        public static final int ws_url=0x7f07001d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080002;
        /**  Application theme.  */
        public static final int AppTheme=0x7f080003;
        public static final int Button2=0x7f08000c;
        public static final int ButtonColor=0x7f08000d;
        public static final int ButtonGray=0x7f08000e;
        public static final int FeaturesRow=0x7f080009;
        public static final int PBA_EditText=0x7f080004;
        public static final int RowSearchText=0x7f080008;
        public static final int RowTitle=0x7f080006;
        public static final int RowValue=0x7f080007;
        public static final int TextTilte=0x7f080005;
        public static final int Widget_Holo_CompoundButton_Switch=0x7f08000a;
        public static final int Widget_Holo_Light_CompoundButton_Switch=0x7f08000b;
        public static final int com_facebook_loginview_default_style=0x7f080000;
        public static final int com_facebook_loginview_silver_style=0x7f080001;
    }
    public static final class styleable {
        public static final int[] Android = {
            0x01010095, 0x01010096, 0x01010097, 0x01010098,
            0x01010099, 0x0101009a, 0x0101009b
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#textColor}
          attribute's value can be found in the {@link #Android} array.
          @attr name android:textColor
        */
        public static final int Android_android_textColor = 3;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#textColorHighlight}
          attribute's value can be found in the {@link #Android} array.
          @attr name android:textColorHighlight
        */
        public static final int Android_android_textColorHighlight = 4;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#textColorHint}
          attribute's value can be found in the {@link #Android} array.
          @attr name android:textColorHint
        */
        public static final int Android_android_textColorHint = 5;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#textColorLink}
          attribute's value can be found in the {@link #Android} array.
          @attr name android:textColorLink
        */
        public static final int Android_android_textColorLink = 6;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#textSize}
          attribute's value can be found in the {@link #Android} array.
          @attr name android:textSize
        */
        public static final int Android_android_textSize = 0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#typeface}
          attribute's value can be found in the {@link #Android} array.
          @attr name android:typeface
        */
        public static final int Android_android_typeface = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#textStyle}
          attribute's value can be found in the {@link #Android} array.
          @attr name android:textStyle
        */
        public static final int Android_android_textStyle = 2;
        public static final int[] Switch = {
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
            0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019
        };
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#switchMinWidth}
          attribute's value can be found in the {@link #Switch} array.
          @attr name nl.pribetec.pba:switchMinWidth
        */
        public static final int Switch_switchMinWidth = 6;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#switchPadding}
          attribute's value can be found in the {@link #Switch} array.
          @attr name nl.pribetec.pba:switchPadding
        */
        public static final int Switch_switchPadding = 7;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#switchTextAppearance}
          attribute's value can be found in the {@link #Switch} array.
          @attr name nl.pribetec.pba:switchTextAppearance
        */
        public static final int Switch_switchTextAppearance = 5;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#textOff}
          attribute's value can be found in the {@link #Switch} array.
          @attr name nl.pribetec.pba:textOff
        */
        public static final int Switch_textOff = 3;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#textOn}
          attribute's value can be found in the {@link #Switch} array.
          @attr name nl.pribetec.pba:textOn
        */
        public static final int Switch_textOn = 2;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#thumb}
          attribute's value can be found in the {@link #Switch} array.
          @attr name nl.pribetec.pba:thumb
        */
        public static final int Switch_thumb = 0;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#thumbTextPadding}
          attribute's value can be found in the {@link #Switch} array.
          @attr name nl.pribetec.pba:thumbTextPadding
        */
        public static final int Switch_thumbTextPadding = 4;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#track}
          attribute's value can be found in the {@link #Switch} array.
          @attr name nl.pribetec.pba:track
        */
        public static final int Switch_track = 1;
        public static final int[] Theme = {
            0x7f01001a, 0x7f01001b
        };
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#switchPreferenceStyle}
          attribute's value can be found in the {@link #Theme} array.
          @attr name nl.pribetec.pba:switchPreferenceStyle
        */
        public static final int Theme_switchPreferenceStyle = 1;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#switchStyle}
          attribute's value can be found in the {@link #Theme} array.
          @attr name nl.pribetec.pba:switchStyle
        */
        public static final int Theme_switchStyle = 0;
        public static final int[] com_facebook_friend_picker_fragment = {
            0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#multi_select}
          attribute's value can be found in the {@link #com_facebook_friend_picker_fragment} array.
          @attr name nl.pribetec.pba:multi_select
        */
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        public static final int[] com_facebook_login_view = {
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#confirm_logout}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name nl.pribetec.pba:confirm_logout
        */
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#fetch_user_info}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name nl.pribetec.pba:fetch_user_info
        */
        public static final int com_facebook_login_view_fetch_user_info = 1;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#login_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name nl.pribetec.pba:login_text
        */
        public static final int com_facebook_login_view_login_text = 2;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#logout_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name nl.pribetec.pba:logout_text
        */
        public static final int com_facebook_login_view_logout_text = 3;
        public static final int[] com_facebook_picker_fragment = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#done_button_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name nl.pribetec.pba:done_button_background
        */
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#done_button_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name nl.pribetec.pba:done_button_text
        */
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#extra_fields}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name nl.pribetec.pba:extra_fields
        */
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#show_pictures}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name nl.pribetec.pba:show_pictures
        */
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#show_title_bar}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name nl.pribetec.pba:show_title_bar
        */
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#title_bar_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name nl.pribetec.pba:title_bar_background
        */
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#title_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name nl.pribetec.pba:title_text
        */
        public static final int com_facebook_picker_fragment_title_text = 3;
        public static final int[] com_facebook_place_picker_fragment = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#radius_in_meters}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name nl.pribetec.pba:radius_in_meters
        */
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#results_limit}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name nl.pribetec.pba:results_limit
        */
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#search_text}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name nl.pribetec.pba:search_text
        */
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#show_search_box}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name nl.pribetec.pba:show_search_box
        */
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010010, 0x7f010011
        };
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
          @attr name nl.pribetec.pba:is_cropped
        */
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        /**
          <p>This symbol is the offset where the {@link nl.pribetec.pba.R.attr#preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
          @attr name nl.pribetec.pba:preset_size
        */
        public static final int com_facebook_profile_picture_view_preset_size = 0;
    }
}
