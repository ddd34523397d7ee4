/*
 * Resolves data-binding objects for this module's layouts. getDataBinder turns a layout resource
 * id into a dense internal id through INTERNAL_LAYOUT_ID_LOOKUP and checks the root view's tag. It
 * then uses (id - 1) / 50 to pick one of three switch methods, which constructs the matching
 * BindingImpl. getLayoutId goes the other way, from a tag string to a layout resource id, through
 * the lazily built InnerLayoutIdLookup map, and convertBrIdToString names binding-variable ids
 * through InnerBrLookup. Four tables share one set of 149 layouts and must stay in step: the
 * constants, INTERNAL_LAYOUT_ID_LOOKUP, the switch cases and InnerLayoutIdLookup.
 */
package com.renvivo.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.databinding.ActivityAccountLogoutBindingImpl;
import com.renvivo.app.databinding.ActivityAddHotModuleBindingImpl;
import com.renvivo.app.databinding.ActivityBabyOnlineBindingImpl;
import com.renvivo.app.databinding.ActivityBabyOnlineFullScreenVideoPlayBindingImpl;
import com.renvivo.app.databinding.ActivityBabyOnlineOpenBindingImpl;
import com.renvivo.app.databinding.ActivityBabyOnlineOpenChooseParentsBindingImpl;
import com.renvivo.app.databinding.ActivityBabyOnlineParentsWatchListBindingImpl;
import com.renvivo.app.databinding.ActivityBabyOnlineVideoManagerBindingImpl;
import com.renvivo.app.databinding.ActivityBabyonlinePlaybackHistoryBindingImpl;
import com.renvivo.app.databinding.ActivityBabyonlineWatchAllParentinfoBindingImpl;
import com.renvivo.app.databinding.ActivityBabyonlineWatchParentinfoBindingImpl;
import com.renvivo.app.databinding.ActivityBabyonlineWatchPlaybackBindingImpl;
import com.renvivo.app.databinding.ActivityBabyonlineWatchStatisticsBindingImpl;
import com.renvivo.app.databinding.ActivityBindOtherPhoneBindingImpl;
import com.renvivo.app.databinding.ActivityBrowseMomentPhotosBindingImpl;
import com.renvivo.app.databinding.ActivityChangePasswordBindingImpl;
import com.renvivo.app.databinding.ActivityChatSettingBindingImpl;
import com.renvivo.app.databinding.ActivityCheckCameraOpeningHoursBindingImpl;
import com.renvivo.app.databinding.ActivityChooseClassesBindingImpl;
import com.renvivo.app.databinding.ActivityChooseFileBindingImpl;
import com.renvivo.app.databinding.ActivityChoosePublishTeacherBindingImpl;
import com.renvivo.app.databinding.ActivityClassBroadcastBindingImpl;
import com.renvivo.app.databinding.ActivityClassBroadcastDetailsBindingImpl;
import com.renvivo.app.databinding.ActivityCloudCollectionBindingImpl;
import com.renvivo.app.databinding.ActivityCloudDatabaseBindingImpl;
import com.renvivo.app.databinding.ActivityCloudFileOpenedBindingImpl;
import com.renvivo.app.databinding.ActivityCloudFileSearchBindingImpl;
import com.renvivo.app.databinding.ActivityCloudImageBrowseBindingImpl;
import com.renvivo.app.databinding.ActivityCloudMySpaceBindingImpl;
import com.renvivo.app.databinding.ActivityCloudSchoolDatabaseBindingImpl;
import com.renvivo.app.databinding.ActivityCloudSpaceDescriptionBindingImpl;
import com.renvivo.app.databinding.ActivityCommonEditTextBindingImpl;
import com.renvivo.app.databinding.ActivityCommonWebBindingImpl;
import com.renvivo.app.databinding.ActivityConversationBindingImpl;
import com.renvivo.app.databinding.ActivityDeviceManagerBindingImpl;
import com.renvivo.app.databinding.ActivityDiscoverVideoPlayDetailBindingImpl;
import com.renvivo.app.databinding.ActivityErrorBindingImpl;
import com.renvivo.app.databinding.ActivityForgotPasswordBindingImpl;
import com.renvivo.app.databinding.ActivityImChatSearchBindingImpl;
import com.renvivo.app.databinding.ActivityImSearchBindingImpl;
import com.renvivo.app.databinding.ActivityInspectDataBindingImpl;
import com.renvivo.app.databinding.ActivityListeningRecorderBindingImpl;
import com.renvivo.app.databinding.ActivityLoginBindingImpl;
import com.renvivo.app.databinding.ActivityMainBindingImpl;
import com.renvivo.app.databinding.ActivityMaterialsUploadListBindingImpl;
import com.renvivo.app.databinding.ActivityMeetingMemberBindingImpl;
import com.renvivo.app.databinding.ActivityMessageListBindingImpl;
import com.renvivo.app.databinding.ActivityModuleBadgeSetBindingImpl;
import com.renvivo.app.databinding.ActivityMomentAddTagBindingImpl;
import com.renvivo.app.databinding.ActivityMomentChooseStudentBindingImpl;
import com.renvivo.app.databinding.ActivityMomentDetailsBindingImpl;
import com.renvivo.app.databinding.ActivityMomentFilterBindingImpl;
import com.renvivo.app.databinding.ActivityMomentListBindingImpl;
import com.renvivo.app.databinding.ActivityMomentPhotoListBindingImpl;
import com.renvivo.app.databinding.ActivityMomentSearchBindingImpl;
import com.renvivo.app.databinding.ActivityMomentSetVisibleBindingImpl;
import com.renvivo.app.databinding.ActivityMomentTagListBindingImpl;
import com.renvivo.app.databinding.ActivityMomentTextTemplateListBindingImpl;
import com.renvivo.app.databinding.ActivityMomentVideoPlayBindingImpl;
import com.renvivo.app.databinding.ActivityMyAboutUsBindingImpl;
import com.renvivo.app.databinding.ActivityMyAccountSecurityBindingImpl;
import com.renvivo.app.databinding.ActivityMyChangePhoneBindingImpl;
import com.renvivo.app.databinding.ActivityMyClearCacheBindingImpl;
import com.renvivo.app.databinding.ActivityMyFaceEntryBindingImpl;
import com.renvivo.app.databinding.ActivityMyFeedbackBindingImpl;
import com.renvivo.app.databinding.ActivityMyFeedbackDetailBindingImpl;
import com.renvivo.app.databinding.ActivityMyFeedbackListBindingImpl;
import com.renvivo.app.databinding.ActivityMyMsgSubscribeBindingImpl;
import com.renvivo.app.databinding.ActivityMyPermissionSetBindingImpl;
import com.renvivo.app.databinding.ActivityMySetupBindingImpl;
import com.renvivo.app.databinding.ActivityOnePassLoginBindingImpl;
import com.renvivo.app.databinding.ActivityParentSelectContactBindingImpl;
import com.renvivo.app.databinding.ActivityParentsOpenBindingImpl;
import com.renvivo.app.databinding.ActivityPassLoginBindingImpl;
import com.renvivo.app.databinding.ActivityPblAddMaterialsBindingImpl;
import com.renvivo.app.databinding.ActivityPromptSettingBindingImpl;
import com.renvivo.app.databinding.ActivityPromptSettingDetailsBindingImpl;
import com.renvivo.app.databinding.ActivityPublishMomentBindingImpl;
import com.renvivo.app.databinding.ActivityRecycleBindingImpl;
import com.renvivo.app.databinding.ActivitySchoolBusBindingImpl;
import com.renvivo.app.databinding.ActivitySchoolBusListBindingImpl;
import com.renvivo.app.databinding.ActivitySchoolBusStatisticsBindingImpl;
import com.renvivo.app.databinding.ActivitySchoolCloudBindingImpl;
import com.renvivo.app.databinding.ActivitySetNewPasswordBindingImpl;
import com.renvivo.app.databinding.ActivitySmartMeetingBindingImpl;
import com.renvivo.app.databinding.ActivitySmsVerificationBindingImpl;
import com.renvivo.app.databinding.ActivitySwitchBabyBindingImpl;
import com.renvivo.app.databinding.ActivitySwitchSchoolBindingImpl;
import com.renvivo.app.databinding.ActivitySystemMessageBindingImpl;
import com.renvivo.app.databinding.ActivityTeacherSelectContactBindingImpl;
import com.renvivo.app.databinding.ActivityTeamMuteSettingBindingImpl;
import com.renvivo.app.databinding.ActivityTeamTransferBindingImpl;
import com.renvivo.app.databinding.ActivityTemperatureDeviceBindBindingImpl;
import com.renvivo.app.databinding.ActivityTemperatureDeviceModelSelectBindingImpl;
import com.renvivo.app.databinding.ActivityTemperatureUsehelpBindingImpl;
import com.renvivo.app.databinding.ActivityTestBindingImpl;
import com.renvivo.app.databinding.ActivityTransferListBindingImpl;
import com.renvivo.app.databinding.ActivityVideoRecordBindingImpl;
import com.renvivo.app.databinding.ActivityVideoTrimBindingImpl;
import com.renvivo.app.databinding.ActivityWelcomeBindingImpl;
import com.renvivo.app.databinding.ActivityWorkbenchBindingImpl;
import com.renvivo.app.databinding.ActivityWorkbenchSetBindingImpl;
import com.renvivo.app.databinding.FragmentBabyOnlineClassCameraBindingImpl;
import com.renvivo.app.databinding.FragmentBabyOnlineFullScreenVideoPlayBindingImpl;
import com.renvivo.app.databinding.FragmentCateModuleListBindingImpl;
import com.renvivo.app.databinding.FragmentCloudFileDownloadBindingImpl;
import com.renvivo.app.databinding.FragmentCloudFileUploadBindingImpl;
import com.renvivo.app.databinding.FragmentMomentCommentBindingImpl;
import com.renvivo.app.databinding.FragmentMomentLikeBindingImpl;
import com.renvivo.app.databinding.FragmentMomentListBindingImpl;
import com.renvivo.app.databinding.FragmentMomentPhotosBindingImpl;
import com.renvivo.app.databinding.FragmentMomentReadUserBindingImpl;
import com.renvivo.app.databinding.FragmentMomentTextTemplateListBindingImpl;
import com.renvivo.app.databinding.FragmentMonthWatchStatisticsBindingImpl;
import com.renvivo.app.databinding.FragmentParentCampusBindingImpl;
import com.renvivo.app.databinding.FragmentParentMessageBindingImpl;
import com.renvivo.app.databinding.FragmentParentMyBindingImpl;
import com.renvivo.app.databinding.FragmentParentTimeBindingImpl;
import com.renvivo.app.databinding.FragmentSchoolBusStatisticsBindingImpl;
import com.renvivo.app.databinding.FragmentSunshineBabyProductIntroductionBindingImpl;
import com.renvivo.app.databinding.FragmentTeacherCampusBindingImpl;
import com.renvivo.app.databinding.FragmentTeacherMessageBindingImpl;
import com.renvivo.app.databinding.FragmentTeacherMyBindingImpl;
import com.renvivo.app.databinding.FragmentTeacherResourcesBindingImpl;
import com.renvivo.app.databinding.FragmentTodayWatchStatisticsBindingImpl;
import com.renvivo.app.databinding.FragmentWeekWatchStatisticsBindingImpl;
import com.renvivo.app.databinding.FragmentWorkbenchBindingImpl;
import com.renvivo.app.databinding.HcAdFeedBottomPicBindingImpl;
import com.renvivo.app.databinding.HcAdFeedFloatBindingImpl;
import com.renvivo.app.databinding.HcAdInterstitialImageBindingImpl;
import com.renvivo.app.databinding.HcAdInterstitialVideoBindingImpl;
import com.renvivo.app.databinding.HcAdRewardVideoBindingImpl;
import com.renvivo.app.databinding.HcAdSplashImageHorizontalLayoutBindingImpl;
import com.renvivo.app.databinding.HcAdSplashImageVerticalLayoutBindingImpl;
import com.renvivo.app.databinding.HcAdSplashVideoLayoutBindingImpl;
import com.renvivo.app.databinding.ItemBabyOnlineParentWatchBindingImpl;
import com.renvivo.app.databinding.ItemImSearchBindingImpl;
import com.renvivo.app.databinding.ItemMomentPhotoListBindingImpl;
import com.renvivo.app.databinding.ItemMyAdEntranceBindingImpl;
import com.renvivo.app.databinding.ItemSchoolBusStatisticsBindingImpl;
import com.renvivo.app.databinding.PopupCloudFileMenuBindingImpl;
import com.renvivo.app.databinding.PopupCloudFolderMenuBindingImpl;
import com.renvivo.app.databinding.PopupDateWheelViewBindingImpl;
import com.renvivo.app.databinding.PopupLinkageWheelViewBindingImpl;
import com.renvivo.app.databinding.PopupOptionWheelViewBindingImpl;
import com.renvivo.app.databinding.PopupTimeWheelViewBindingImpl;
import com.renvivo.app.databinding.ViewEmptyBindingImpl;
import com.renvivo.app.databinding.ViewGuideFirstOpenTeacherCampusStep1BindingImpl;
import com.renvivo.app.databinding.ViewRecycleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class holds no instance state: every table is static and filled once during class
 * initialization, so separate instances behave alike. A layout is supported only if it has a
 * constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a case in the method its id selects, and an
 * InnerLayoutIdLookup key. When one of these is missing the layout fails differently depending on
 * the table: a null from getDataBinder, an IllegalArgumentException, or a 0 from getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run densely from 1 to 149. They start at 1 because SparseIntArray.get yields 0
   * for an unknown key, and getDataBinder treats 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTLOGOUT = 1;

  /**
   * Each constant is both a switch label and the value stored against an R.layout id. Renumbering
   * one across a multiple of 50 means moving its case to another switch method.
   */
  private static final int LAYOUT_ACTIVITYADDHOTMODULE = 2;

  private static final int LAYOUT_ACTIVITYBABYONLINE = 3;

  private static final int LAYOUT_ACTIVITYBABYONLINEFULLSCREENVIDEOPLAY = 4;

  private static final int LAYOUT_ACTIVITYBABYONLINEOPEN = 5;

  private static final int LAYOUT_ACTIVITYBABYONLINEOPENCHOOSEPARENTS = 6;

  private static final int LAYOUT_ACTIVITYBABYONLINEPARENTSWATCHLIST = 7;

  private static final int LAYOUT_ACTIVITYBABYONLINEVIDEOMANAGER = 8;

  private static final int LAYOUT_ACTIVITYBABYONLINEPLAYBACKHISTORY = 9;

  private static final int LAYOUT_ACTIVITYBABYONLINEWATCHALLPARENTINFO = 10;

  private static final int LAYOUT_ACTIVITYBABYONLINEWATCHPARENTINFO = 11;

  private static final int LAYOUT_ACTIVITYBABYONLINEWATCHPLAYBACK = 12;

  private static final int LAYOUT_ACTIVITYBABYONLINEWATCHSTATISTICS = 13;

  private static final int LAYOUT_ACTIVITYBINDOTHERPHONE = 14;

  private static final int LAYOUT_ACTIVITYBROWSEMOMENTPHOTOS = 15;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 16;

  private static final int LAYOUT_ACTIVITYCHATSETTING = 17;

  private static final int LAYOUT_ACTIVITYCHECKCAMERAOPENINGHOURS = 18;

  private static final int LAYOUT_ACTIVITYCHOOSECLASSES = 19;

  private static final int LAYOUT_ACTIVITYCHOOSEFILE = 20;

  private static final int LAYOUT_ACTIVITYCHOOSEPUBLISHTEACHER = 21;

  private static final int LAYOUT_ACTIVITYCLASSBROADCAST = 22;

  private static final int LAYOUT_ACTIVITYCLASSBROADCASTDETAILS = 23;

  private static final int LAYOUT_ACTIVITYCLOUDCOLLECTION = 24;

  private static final int LAYOUT_ACTIVITYCLOUDDATABASE = 25;

  private static final int LAYOUT_ACTIVITYCLOUDFILEOPENED = 26;

  private static final int LAYOUT_ACTIVITYCLOUDFILESEARCH = 27;

  private static final int LAYOUT_ACTIVITYCLOUDIMAGEBROWSE = 28;

  private static final int LAYOUT_ACTIVITYCLOUDMYSPACE = 29;

  private static final int LAYOUT_ACTIVITYCLOUDSCHOOLDATABASE = 30;

  private static final int LAYOUT_ACTIVITYCLOUDSPACEDESCRIPTION = 31;

  /**
   * Ids here are compile-time constants, which Java requires for case labels. A non-final or
   * computed value could not appear in the switch methods.
   */
  private static final int LAYOUT_ACTIVITYCOMMONEDITTEXT = 32;

  private static final int LAYOUT_ACTIVITYCOMMONWEB = 33;

  private static final int LAYOUT_ACTIVITYCONVERSATION = 34;

  private static final int LAYOUT_ACTIVITYDEVICEMANAGER = 35;

  private static final int LAYOUT_ACTIVITYDISCOVERVIDEOPLAYDETAIL = 36;

  private static final int LAYOUT_ACTIVITYERROR = 37;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 38;

  private static final int LAYOUT_ACTIVITYIMCHATSEARCH = 39;

  private static final int LAYOUT_ACTIVITYIMSEARCH = 40;

  private static final int LAYOUT_ACTIVITYINSPECTDATA = 41;

  private static final int LAYOUT_ACTIVITYLISTENINGRECORDER = 42;

  private static final int LAYOUT_ACTIVITYLOGIN = 43;

  private static final int LAYOUT_ACTIVITYMAIN = 44;

  private static final int LAYOUT_ACTIVITYMATERIALSUPLOADLIST = 45;

  private static final int LAYOUT_ACTIVITYMEETINGMEMBER = 46;

  private static final int LAYOUT_ACTIVITYMESSAGELIST = 47;

  private static final int LAYOUT_ACTIVITYMODULEBADGESET = 48;

  private static final int LAYOUT_ACTIVITYMOMENTADDTAG = 49;

  /**
   * Id 50 is the last one routed to internalGetViewDataBinding0, since (50 - 1) / 50 = 0 while 51
   * yields 1.
   */
  private static final int LAYOUT_ACTIVITYMOMENTCHOOSESTUDENT = 50;

  /**
   * This is the first id of the second group: (51 - 1) / 50 = 1, so its case sits in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYMOMENTDETAILS = 51;

  private static final int LAYOUT_ACTIVITYMOMENTFILTER = 52;

  private static final int LAYOUT_ACTIVITYMOMENTLIST = 53;

  private static final int LAYOUT_ACTIVITYMOMENTPHOTOLIST = 54;

  private static final int LAYOUT_ACTIVITYMOMENTSEARCH = 55;

  private static final int LAYOUT_ACTIVITYMOMENTSETVISIBLE = 56;

  private static final int LAYOUT_ACTIVITYMOMENTTAGLIST = 57;

  private static final int LAYOUT_ACTIVITYMOMENTTEXTTEMPLATELIST = 58;

  private static final int LAYOUT_ACTIVITYMOMENTVIDEOPLAY = 59;

  private static final int LAYOUT_ACTIVITYMYABOUTUS = 60;

  private static final int LAYOUT_ACTIVITYMYACCOUNTSECURITY = 61;

  private static final int LAYOUT_ACTIVITYMYCHANGEPHONE = 62;

  private static final int LAYOUT_ACTIVITYMYCLEARCACHE = 63;

  private static final int LAYOUT_ACTIVITYMYFACEENTRY = 64;

  private static final int LAYOUT_ACTIVITYMYFEEDBACK = 65;

  private static final int LAYOUT_ACTIVITYMYFEEDBACKDETAIL = 66;

  private static final int LAYOUT_ACTIVITYMYFEEDBACKLIST = 67;

  private static final int LAYOUT_ACTIVITYMYMSGSUBSCRIBE = 68;

  private static final int LAYOUT_ACTIVITYMYPERMISSIONSET = 69;

  private static final int LAYOUT_ACTIVITYMYSETUP = 70;

  private static final int LAYOUT_ACTIVITYONEPASSLOGIN = 71;

  private static final int LAYOUT_ACTIVITYPARENTSELECTCONTACT = 72;

  private static final int LAYOUT_ACTIVITYPARENTSOPEN = 73;

  private static final int LAYOUT_ACTIVITYPASSLOGIN = 74;

  private static final int LAYOUT_ACTIVITYPBLADDMATERIALS = 75;

  private static final int LAYOUT_ACTIVITYPROMPTSETTING = 76;

  private static final int LAYOUT_ACTIVITYPROMPTSETTINGDETAILS = 77;

  private static final int LAYOUT_ACTIVITYPUBLISHMOMENT = 78;

  private static final int LAYOUT_ACTIVITYRECYCLE = 79;

  private static final int LAYOUT_ACTIVITYSCHOOLBUS = 80;

  private static final int LAYOUT_ACTIVITYSCHOOLBUSLIST = 81;

  private static final int LAYOUT_ACTIVITYSCHOOLBUSSTATISTICS = 82;

  private static final int LAYOUT_ACTIVITYSCHOOLCLOUD = 83;

  private static final int LAYOUT_ACTIVITYSETNEWPASSWORD = 84;

  private static final int LAYOUT_ACTIVITYSMARTMEETING = 85;

  private static final int LAYOUT_ACTIVITYSMSVERIFICATION = 86;

  private static final int LAYOUT_ACTIVITYSWITCHBABY = 87;

  private static final int LAYOUT_ACTIVITYSWITCHSCHOOL = 88;

  private static final int LAYOUT_ACTIVITYSYSTEMMESSAGE = 89;

  private static final int LAYOUT_ACTIVITYTEACHERSELECTCONTACT = 90;

  private static final int LAYOUT_ACTIVITYTEAMMUTESETTING = 91;

  private static final int LAYOUT_ACTIVITYTEAMTRANSFER = 92;

  private static final int LAYOUT_ACTIVITYTEMPERATUREDEVICEBIND = 93;

  private static final int LAYOUT_ACTIVITYTEMPERATUREDEVICEMODELSELECT = 94;

  private static final int LAYOUT_ACTIVITYTEMPERATUREUSEHELP = 95;

  private static final int LAYOUT_ACTIVITYTEST = 96;

  private static final int LAYOUT_ACTIVITYTRANSFERLIST = 97;

  private static final int LAYOUT_ACTIVITYVIDEORECORD = 98;

  private static final int LAYOUT_ACTIVITYVIDEOTRIM = 99;

  /**
   * (100 - 1) / 50 = 1, so this is the last id the second switch method handles.
   */
  private static final int LAYOUT_ACTIVITYWELCOME = 100;

  /**
   * (101 - 1) / 50 = 2 opens the third group, which runs to 149 and therefore holds 49 cases
   * instead of 50.
   */
  private static final int LAYOUT_ACTIVITYWORKBENCH = 101;

  private static final int LAYOUT_ACTIVITYWORKBENCHSET = 102;

  /**
   * Fragment layouts continue the same numbering with no gap. The routing arithmetic depends only
   * on the number, not on the kind of layout it names.
   */
  private static final int LAYOUT_FRAGMENTBABYONLINECLASSCAMERA = 103;

  private static final int LAYOUT_FRAGMENTBABYONLINEFULLSCREENVIDEOPLAY = 104;

  private static final int LAYOUT_FRAGMENTCATEMODULELIST = 105;

  private static final int LAYOUT_FRAGMENTCLOUDFILEDOWNLOAD = 106;

  private static final int LAYOUT_FRAGMENTCLOUDFILEUPLOAD = 107;

  private static final int LAYOUT_FRAGMENTMOMENTCOMMENT = 108;

  private static final int LAYOUT_FRAGMENTMOMENTLIKE = 109;

  private static final int LAYOUT_FRAGMENTMOMENTLIST = 110;

  private static final int LAYOUT_FRAGMENTMOMENTPHOTOS = 111;

  private static final int LAYOUT_FRAGMENTMOMENTREADUSER = 112;

  private static final int LAYOUT_FRAGMENTMOMENTTEXTTEMPLATELIST = 113;

  private static final int LAYOUT_FRAGMENTMONTHWATCHSTATISTICS = 114;

  private static final int LAYOUT_FRAGMENTPARENTCAMPUS = 115;

  private static final int LAYOUT_FRAGMENTPARENTMESSAGE = 116;

  private static final int LAYOUT_FRAGMENTPARENTMY = 117;

  private static final int LAYOUT_FRAGMENTPARENTTIME = 118;

  private static final int LAYOUT_FRAGMENTSCHOOLBUSSTATISTICS = 119;

  private static final int LAYOUT_FRAGMENTSUNSHINEBABYPRODUCTINTRODUCTION = 120;

  private static final int LAYOUT_FRAGMENTTEACHERCAMPUS = 121;

  private static final int LAYOUT_FRAGMENTTEACHERMESSAGE = 122;

  private static final int LAYOUT_FRAGMENTTEACHERMY = 123;

  private static final int LAYOUT_FRAGMENTTEACHERRESOURCES = 124;

  private static final int LAYOUT_FRAGMENTTODAYWATCHSTATISTICS = 125;

  private static final int LAYOUT_FRAGMENTWEEKWATCHSTATISTICS = 126;

  private static final int LAYOUT_FRAGMENTWORKBENCH = 127;

  /**
   * The hc_ad layouts, ids 128 to 135, share the same single-tag rule and the same routing as
   * every other entry.
   */
  private static final int LAYOUT_HCADFEEDBOTTOMPIC = 128;

  private static final int LAYOUT_HCADFEEDFLOAT = 129;

  private static final int LAYOUT_HCADINTERSTITIALIMAGE = 130;

  private static final int LAYOUT_HCADINTERSTITIALVIDEO = 131;

  private static final int LAYOUT_HCADREWARDVIDEO = 132;

  private static final int LAYOUT_HCADSPLASHIMAGEHORIZONTALLAYOUT = 133;

  private static final int LAYOUT_HCADSPLASHIMAGEVERTICALLAYOUT = 134;

  private static final int LAYOUT_HCADSPLASHVIDEOLAYOUT = 135;

  /**
   * The item_ layouts start here at 136. They fall in group 2 like every id from 101 upward.
   */
  private static final int LAYOUT_ITEMBABYONLINEPARENTWATCH = 136;

  private static final int LAYOUT_ITEMIMSEARCH = 137;

  private static final int LAYOUT_ITEMMOMENTPHOTOLIST = 138;

  private static final int LAYOUT_ITEMMYADENTRANCE = 139;

  private static final int LAYOUT_ITEMSCHOOLBUSSTATISTICS = 140;

  /**
   * The popup_ layouts occupy 141 to 146, all within group 2.
   */
  private static final int LAYOUT_POPUPCLOUDFILEMENU = 141;

  private static final int LAYOUT_POPUPCLOUDFOLDERMENU = 142;

  private static final int LAYOUT_POPUPDATEWHEELVIEW = 143;

  private static final int LAYOUT_POPUPLINKAGEWHEELVIEW = 144;

  private static final int LAYOUT_POPUPOPTIONWHEELVIEW = 145;

  private static final int LAYOUT_POPUPTIMEWHEELVIEW = 146;

  /**
   * The view_ layouts occupy the last three ids, 147 to 149.
   */
  private static final int LAYOUT_VIEWEMPTY = 147;

  private static final int LAYOUT_VIEWGUIDEFIRSTOPENTEACHERCAMPUSSTEP1 = 148;

  /**
   * This is the highest id. A 150th layout would still fit group 2, since (150 - 1) / 50 = 2. Id
   * 151 gives 3, which has no case in getDataBinder's switch, so it would return null.
   */
  private static final int LAYOUT_VIEWRECYCLE = 149;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. The initial capacity of
   * 149 equals the number of put calls in the static block, so the table need not grow while it is
   * filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(149);

  static {
    // Runs once at class initialization, before any method can read the table. Example: for
    // R.layout.activity_account_logout getDataBinder finds 1 here, while a layout id never put
    // returns 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_logout, LAYOUT_ACTIVITYACCOUNTLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_hot_module, LAYOUT_ACTIVITYADDHOTMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_online, LAYOUT_ACTIVITYBABYONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_online_full_screen_video_play, LAYOUT_ACTIVITYBABYONLINEFULLSCREENVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_online_open, LAYOUT_ACTIVITYBABYONLINEOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_online_open_choose_parents, LAYOUT_ACTIVITYBABYONLINEOPENCHOOSEPARENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_online_parents_watch_list, LAYOUT_ACTIVITYBABYONLINEPARENTSWATCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_online_video_manager, LAYOUT_ACTIVITYBABYONLINEVIDEOMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_babyonline_playback_history, LAYOUT_ACTIVITYBABYONLINEPLAYBACKHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_babyonline_watch_all_parentinfo, LAYOUT_ACTIVITYBABYONLINEWATCHALLPARENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_babyonline_watch_parentinfo, LAYOUT_ACTIVITYBABYONLINEWATCHPARENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_babyonline_watch_playback, LAYOUT_ACTIVITYBABYONLINEWATCHPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_babyonline_watch_statistics, LAYOUT_ACTIVITYBABYONLINEWATCHSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_other_phone, LAYOUT_ACTIVITYBINDOTHERPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_browse_moment_photos, LAYOUT_ACTIVITYBROWSEMOMENTPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_setting, LAYOUT_ACTIVITYCHATSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_camera_opening_hours, LAYOUT_ACTIVITYCHECKCAMERAOPENINGHOURS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_classes, LAYOUT_ACTIVITYCHOOSECLASSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_file, LAYOUT_ACTIVITYCHOOSEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_publish_teacher, LAYOUT_ACTIVITYCHOOSEPUBLISHTEACHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_class_broadcast, LAYOUT_ACTIVITYCLASSBROADCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_class_broadcast_details, LAYOUT_ACTIVITYCLASSBROADCASTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_collection, LAYOUT_ACTIVITYCLOUDCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_database, LAYOUT_ACTIVITYCLOUDDATABASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_file_opened, LAYOUT_ACTIVITYCLOUDFILEOPENED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_file_search, LAYOUT_ACTIVITYCLOUDFILESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_image_browse, LAYOUT_ACTIVITYCLOUDIMAGEBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_my_space, LAYOUT_ACTIVITYCLOUDMYSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_school_database, LAYOUT_ACTIVITYCLOUDSCHOOLDATABASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_space_description, LAYOUT_ACTIVITYCLOUDSPACEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_edit_text, LAYOUT_ACTIVITYCOMMONEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_web, LAYOUT_ACTIVITYCOMMONWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_conversation, LAYOUT_ACTIVITYCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_manager, LAYOUT_ACTIVITYDEVICEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discover_video_play_detail, LAYOUT_ACTIVITYDISCOVERVIDEOPLAYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_error, LAYOUT_ACTIVITYERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_im_chat_search, LAYOUT_ACTIVITYIMCHATSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_im_search, LAYOUT_ACTIVITYIMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inspect_data, LAYOUT_ACTIVITYINSPECTDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_listening_recorder, LAYOUT_ACTIVITYLISTENINGRECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_materials_upload_list, LAYOUT_ACTIVITYMATERIALSUPLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_meeting_member, LAYOUT_ACTIVITYMEETINGMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_list, LAYOUT_ACTIVITYMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_module_badge_set, LAYOUT_ACTIVITYMODULEBADGESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_add_tag, LAYOUT_ACTIVITYMOMENTADDTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_choose_student, LAYOUT_ACTIVITYMOMENTCHOOSESTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_details, LAYOUT_ACTIVITYMOMENTDETAILS);
    // Insertion order in this block does not matter. SparseIntArray keeps its keys sorted and
    // finds them by binary search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_filter, LAYOUT_ACTIVITYMOMENTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_list, LAYOUT_ACTIVITYMOMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_photo_list, LAYOUT_ACTIVITYMOMENTPHOTOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_search, LAYOUT_ACTIVITYMOMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_set_visible, LAYOUT_ACTIVITYMOMENTSETVISIBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_tag_list, LAYOUT_ACTIVITYMOMENTTAGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_text_template_list, LAYOUT_ACTIVITYMOMENTTEXTTEMPLATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_video_play, LAYOUT_ACTIVITYMOMENTVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_about_us, LAYOUT_ACTIVITYMYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_account_security, LAYOUT_ACTIVITYMYACCOUNTSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_change_phone, LAYOUT_ACTIVITYMYCHANGEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_clear_cache, LAYOUT_ACTIVITYMYCLEARCACHE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_face_entry, LAYOUT_ACTIVITYMYFACEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_feedback, LAYOUT_ACTIVITYMYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_feedback_detail, LAYOUT_ACTIVITYMYFEEDBACKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_feedback_list, LAYOUT_ACTIVITYMYFEEDBACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_msg_subscribe, LAYOUT_ACTIVITYMYMSGSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_permission_set, LAYOUT_ACTIVITYMYPERMISSIONSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_setup, LAYOUT_ACTIVITYMYSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_one_pass_login, LAYOUT_ACTIVITYONEPASSLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_parent_select_contact, LAYOUT_ACTIVITYPARENTSELECTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_parents_open, LAYOUT_ACTIVITYPARENTSOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pass_login, LAYOUT_ACTIVITYPASSLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pbl_add_materials, LAYOUT_ACTIVITYPBLADDMATERIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prompt_setting, LAYOUT_ACTIVITYPROMPTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prompt_setting_details, LAYOUT_ACTIVITYPROMPTSETTINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish_moment, LAYOUT_ACTIVITYPUBLISHMOMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recycle, LAYOUT_ACTIVITYRECYCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_school_bus, LAYOUT_ACTIVITYSCHOOLBUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_school_bus_list, LAYOUT_ACTIVITYSCHOOLBUSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_school_bus_statistics, LAYOUT_ACTIVITYSCHOOLBUSSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_school_cloud, LAYOUT_ACTIVITYSCHOOLCLOUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_new_password, LAYOUT_ACTIVITYSETNEWPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_meeting, LAYOUT_ACTIVITYSMARTMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sms_verification, LAYOUT_ACTIVITYSMSVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_switch_baby, LAYOUT_ACTIVITYSWITCHBABY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_switch_school, LAYOUT_ACTIVITYSWITCHSCHOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_message, LAYOUT_ACTIVITYSYSTEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teacher_select_contact, LAYOUT_ACTIVITYTEACHERSELECTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_mute_setting, LAYOUT_ACTIVITYTEAMMUTESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_transfer, LAYOUT_ACTIVITYTEAMTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temperature_device_bind, LAYOUT_ACTIVITYTEMPERATUREDEVICEBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temperature_device_model_select, LAYOUT_ACTIVITYTEMPERATUREDEVICEMODELSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temperature_usehelp, LAYOUT_ACTIVITYTEMPERATUREUSEHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transfer_list, LAYOUT_ACTIVITYTRANSFERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_record, LAYOUT_ACTIVITYVIDEORECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_trim, LAYOUT_ACTIVITYVIDEOTRIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_workbench, LAYOUT_ACTIVITYWORKBENCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_workbench_set, LAYOUT_ACTIVITYWORKBENCHSET);
    // A second put with the same R.layout key would overwrite the earlier value, so each layout
    // must appear once in this block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_baby_online_class_camera, LAYOUT_FRAGMENTBABYONLINECLASSCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_baby_online_full_screen_video_play, LAYOUT_FRAGMENTBABYONLINEFULLSCREENVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cate_module_list, LAYOUT_FRAGMENTCATEMODULELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_file_download, LAYOUT_FRAGMENTCLOUDFILEDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_file_upload, LAYOUT_FRAGMENTCLOUDFILEUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_moment_comment, LAYOUT_FRAGMENTMOMENTCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_moment_like, LAYOUT_FRAGMENTMOMENTLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_moment_list, LAYOUT_FRAGMENTMOMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_moment_photos, LAYOUT_FRAGMENTMOMENTPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_moment_read_user, LAYOUT_FRAGMENTMOMENTREADUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_moment_text_template_list, LAYOUT_FRAGMENTMOMENTTEXTTEMPLATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_month_watch_statistics, LAYOUT_FRAGMENTMONTHWATCHSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parent_campus, LAYOUT_FRAGMENTPARENTCAMPUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parent_message, LAYOUT_FRAGMENTPARENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parent_my, LAYOUT_FRAGMENTPARENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parent_time, LAYOUT_FRAGMENTPARENTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_school_bus_statistics, LAYOUT_FRAGMENTSCHOOLBUSSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sunshine_baby_product_introduction, LAYOUT_FRAGMENTSUNSHINEBABYPRODUCTINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teacher_campus, LAYOUT_FRAGMENTTEACHERCAMPUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teacher_message, LAYOUT_FRAGMENTTEACHERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teacher_my, LAYOUT_FRAGMENTTEACHERMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teacher_resources, LAYOUT_FRAGMENTTEACHERRESOURCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_today_watch_statistics, LAYOUT_FRAGMENTTODAYWATCHSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_week_watch_statistics, LAYOUT_FRAGMENTWEEKWATCHSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workbench, LAYOUT_FRAGMENTWORKBENCH);
    // The hc_ad entries follow the same key-to-internal-id pattern as the activity and fragment
    // entries above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_feed_bottom_pic, LAYOUT_HCADFEEDBOTTOMPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_feed_float, LAYOUT_HCADFEEDFLOAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_interstitial_image, LAYOUT_HCADINTERSTITIALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_interstitial_video, LAYOUT_HCADINTERSTITIALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_reward_video, LAYOUT_HCADREWARDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_splash_image_horizontal_layout, LAYOUT_HCADSPLASHIMAGEHORIZONTALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_splash_image_vertical_layout, LAYOUT_HCADSPLASHIMAGEVERTICALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_splash_video_layout, LAYOUT_HCADSPLASHVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_baby_online_parent_watch, LAYOUT_ITEMBABYONLINEPARENTWATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_im_search, LAYOUT_ITEMIMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_moment_photo_list, LAYOUT_ITEMMOMENTPHOTOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_ad_entrance, LAYOUT_ITEMMYADENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_school_bus_statistics, LAYOUT_ITEMSCHOOLBUSSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_cloud_file_menu, LAYOUT_POPUPCLOUDFILEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_cloud_folder_menu, LAYOUT_POPUPCLOUDFOLDERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_date_wheel_view, LAYOUT_POPUPDATEWHEELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_linkage_wheel_view, LAYOUT_POPUPLINKAGEWHEELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_option_wheel_view, LAYOUT_POPUPOPTIONWHEELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_time_wheel_view, LAYOUT_POPUPTIMEWHEELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_empty, LAYOUT_VIEWEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_guide_first_open_teacher_campus_step1, LAYOUT_VIEWGUIDEFIRSTOPENTEACHERCAMPUSSTEP1);
    // This is the last of the 149 entries. A layout given a constant and a case but no entry here
    // never reaches its case, because its lookup yields 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_recycle, LAYOUT_VIEWRECYCLE);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case accepts the view only when its tag
   * equals the one string recorded for that layout, and otherwise throws. An id without a case
   * here reaches the final null.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Every case block ends in either return or throw, so no case falls through into the next one.
    switch(internalId) {
      // Id 1 is the smallest internal id, and (1 - 1) / 50 = 0 routes it here. Only the exact tag
      // string passes; a null tag never arrives because getDataBinder rejects it first.
      case  LAYOUT_ACTIVITYACCOUNTLOGOUT: {
        // Calling equals on the literal means a tag of any non-String type simply compares false
        // and leads to the throw.
        if ("layout/activity_account_logout_0".equals(tag)) {
          return new ActivityAccountLogoutBindingImpl(component, view);
        }
        // The received tag is concatenated into the message, so the exception shows which value
        // was found instead of the expected string.
        throw new IllegalArgumentException("The tag for activity_account_logout is invalid. Received: " + tag);
      }
      // Id 2 gives (2 - 1) / 50 = 0. The tag tested here must stay identical to the
      // activity_add_hot_module key in InnerLayoutIdLookup.
      case  LAYOUT_ACTIVITYADDHOTMODULE: {
        if ("layout/activity_add_hot_module_0".equals(tag)) {
          return new ActivityAddHotModuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_hot_module is invalid. Received: " + tag);
      }
      // Id 3 is in group 0. A tag that is not a String never equals the literal, so it also ends
      // in the IllegalArgumentException.
      case  LAYOUT_ACTIVITYBABYONLINE: {
        if ("layout/activity_baby_online_0".equals(tag)) {
          return new ActivityBabyOnlineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_baby_online is invalid. Received: " + tag);
      }
      // Id 4 gives 3 / 50 = 0. The exception message names the layout without the "layout/" prefix
      // and "_0" suffix that the tag carries.
      case  LAYOUT_ACTIVITYBABYONLINEFULLSCREENVIDEOPLAY: {
        if ("layout/activity_baby_online_full_screen_video_play_0".equals(tag)) {
          return new ActivityBabyOnlineFullScreenVideoPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_baby_online_full_screen_video_play is invalid. Received: " + tag);
      }
      // Id 5 is in group 0. A matching tag yields a new binding object on every call; this mapper
      // keeps no reference to it.
      case  LAYOUT_ACTIVITYBABYONLINEOPEN: {
        if ("layout/activity_baby_online_open_0".equals(tag)) {
          return new ActivityBabyOnlineOpenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_baby_online_open is invalid. Received: " + tag);
      }
      // Id 6 gives 5 / 50 = 0, so this case must stay in this method as long as its id stays below
      // 51.
      case  LAYOUT_ACTIVITYBABYONLINEOPENCHOOSEPARENTS: {
        if ("layout/activity_baby_online_open_choose_parents_0".equals(tag)) {
          return new ActivityBabyOnlineOpenChooseParentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_baby_online_open_choose_parents is invalid. Received: " + tag);
      }
      // Id 7 is in group 0. The return sits inside the if, so the throw runs only when the tag
      // differs.
      case  LAYOUT_ACTIVITYBABYONLINEPARENTSWATCHLIST: {
        if ("layout/activity_baby_online_parents_watch_list_0".equals(tag)) {
          return new ActivityBabyOnlineParentsWatchListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_baby_online_parents_watch_list is invalid. Received: " + tag);
      }
      // Id 8 gives 7 / 50 = 0. The check reads nothing from the view but its tag, which
      // getDataBinder has already fetched.
      case  LAYOUT_ACTIVITYBABYONLINEVIDEOMANAGER: {
        if ("layout/activity_baby_online_video_manager_0".equals(tag)) {
          return new ActivityBabyOnlineVideoManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_baby_online_video_manager is invalid. Received: " + tag);
      }
      // Id 9 is in group 0. The layout name spells babyonline without the underscore used by ids 3
      // to 8, and the tag keeps that exact spelling.
      case  LAYOUT_ACTIVITYBABYONLINEPLAYBACKHISTORY: {
        if ("layout/activity_babyonline_playback_history_0".equals(tag)) {
          return new ActivityBabyonlinePlaybackHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_babyonline_playback_history is invalid. Received: " + tag);
      }
      // Id 10 gives 9 / 50 = 0. The comparison is case-sensitive, so any change of letter case in
      // the tag fails the check.
      case  LAYOUT_ACTIVITYBABYONLINEWATCHALLPARENTINFO: {
        if ("layout/activity_babyonline_watch_all_parentinfo_0".equals(tag)) {
          return new ActivityBabyonlineWatchAllParentinfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_babyonline_watch_all_parentinfo is invalid. Received: " + tag);
      }
      // Id 11 is in group 0. Its expected tag differs from id 10's only by "all_", and each
      // accepts only its own string.
      case  LAYOUT_ACTIVITYBABYONLINEWATCHPARENTINFO: {
        if ("layout/activity_babyonline_watch_parentinfo_0".equals(tag)) {
          return new ActivityBabyonlineWatchParentinfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_babyonline_watch_parentinfo is invalid. Received: " + tag);
      }
      // Id 12 gives 11 / 50 = 0 and pairs with R.layout.activity_babyonline_watch_playback in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      case  LAYOUT_ACTIVITYBABYONLINEWATCHPLAYBACK: {
        if ("layout/activity_babyonline_watch_playback_0".equals(tag)) {
          return new ActivityBabyonlineWatchPlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_babyonline_watch_playback is invalid. Received: " + tag);
      }
      // Id 13 is in group 0. A wrong tag here throws IllegalArgumentException, unlike the plain
      // RuntimeException raised earlier for a missing tag.
      case  LAYOUT_ACTIVITYBABYONLINEWATCHSTATISTICS: {
        if ("layout/activity_babyonline_watch_statistics_0".equals(tag)) {
          return new ActivityBabyonlineWatchStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_babyonline_watch_statistics is invalid. Received: " + tag);
      }
      // Id 14 gives 13 / 50 = 0. A view whose tag came from another layout fails the check and
      // throws instead of returning null.
      case  LAYOUT_ACTIVITYBINDOTHERPHONE: {
        if ("layout/activity_bind_other_phone_0".equals(tag)) {
          return new ActivityBindOtherPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_other_phone is invalid. Received: " + tag);
      }
      // Id 15 is in group 0. It is reached only after getDataBinder has matched
      // R.layout.activity_browse_moment_photos to 15.
      case  LAYOUT_ACTIVITYBROWSEMOMENTPHOTOS: {
        if ("layout/activity_browse_moment_photos_0".equals(tag)) {
          return new ActivityBrowseMomentPhotosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_browse_moment_photos is invalid. Received: " + tag);
      }
      // Id 16 gives 15 / 50 = 0. The tag must end in "_0", and a tag with any other suffix is
      // rejected.
      case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
        if ("layout/activity_change_password_0".equals(tag)) {
          return new ActivityChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
      }
      // Id 17 is in group 0. The component argument is forwarded unchanged to the constructor;
      // this method neither reads nor checks it.
      case  LAYOUT_ACTIVITYCHATSETTING: {
        if ("layout/activity_chat_setting_0".equals(tag)) {
          return new ActivityChatSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_setting is invalid. Received: " + tag);
      }
      // Id 18 gives 17 / 50 = 0 for activity_check_camera_opening_hours, whose tag must match
      // character for character.
      case  LAYOUT_ACTIVITYCHECKCAMERAOPENINGHOURS: {
        if ("layout/activity_check_camera_opening_hours_0".equals(tag)) {
          return new ActivityCheckCameraOpeningHoursBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_check_camera_opening_hours is invalid. Received: " + tag);
      }
      // Id 19 is in group 0. Renaming this layout means changing the tag literal, the message
      // text, the lookup entry and the map key together.
      case  LAYOUT_ACTIVITYCHOOSECLASSES: {
        if ("layout/activity_choose_classes_0".equals(tag)) {
          return new ActivityChooseClassesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_classes is invalid. Received: " + tag);
      }
      // Id 20 gives 19 / 50 = 0. Exactly one tag string is accepted per layout in this mapper.
      case  LAYOUT_ACTIVITYCHOOSEFILE: {
        if ("layout/activity_choose_file_0".equals(tag)) {
          return new ActivityChooseFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_file is invalid. Received: " + tag);
      }
      // Id 21 is in group 0. activity_choose_publish_teacher's tag is compared only after
      // getDataBinder has ruled out a null tag.
      case  LAYOUT_ACTIVITYCHOOSEPUBLISHTEACHER: {
        if ("layout/activity_choose_publish_teacher_0".equals(tag)) {
          return new ActivityChoosePublishTeacherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_publish_teacher is invalid. Received: " + tag);
      }
      // Id 22 gives 21 / 50 = 0. This layout and id 23 share a prefix, but equals needs the whole
      // string, so neither tag matches the other.
      case  LAYOUT_ACTIVITYCLASSBROADCAST: {
        if ("layout/activity_class_broadcast_0".equals(tag)) {
          return new ActivityClassBroadcastBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_class_broadcast is invalid. Received: " + tag);
      }
      // Id 23 is in group 0. The "_details" tag cannot be mistaken for id 22's because the
      // comparison is exact.
      case  LAYOUT_ACTIVITYCLASSBROADCASTDETAILS: {
        if ("layout/activity_class_broadcast_details_0".equals(tag)) {
          return new ActivityClassBroadcastDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_class_broadcast_details is invalid. Received: " + tag);
      }
      // Id 24 gives 23 / 50 = 0. It is the first of eight cloud layouts numbered 24 to 31 in this
      // group.
      case  LAYOUT_ACTIVITYCLOUDCOLLECTION: {
        if ("layout/activity_cloud_collection_0".equals(tag)) {
          return new ActivityCloudCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_collection is invalid. Received: " + tag);
      }
      // Id 25 is in group 0 and pairs with R.layout.activity_cloud_database in the static lookup
      // table.
      case  LAYOUT_ACTIVITYCLOUDDATABASE: {
        if ("layout/activity_cloud_database_0".equals(tag)) {
          return new ActivityCloudDatabaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_database is invalid. Received: " + tag);
      }
      // Id 26 gives 25 / 50 = 0. A mismatched tag puts the received value into the exception
      // message, so it shows in the stack trace.
      case  LAYOUT_ACTIVITYCLOUDFILEOPENED: {
        if ("layout/activity_cloud_file_opened_0".equals(tag)) {
          return new ActivityCloudFileOpenedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_file_opened is invalid. Received: " + tag);
      }
      // Id 27 is in group 0. getLayoutId("layout/activity_cloud_file_search_0") returns the same
      // R.layout id that maps to 27.
      case  LAYOUT_ACTIVITYCLOUDFILESEARCH: {
        if ("layout/activity_cloud_file_search_0".equals(tag)) {
          return new ActivityCloudFileSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_file_search is invalid. Received: " + tag);
      }
      // Id 28 gives 27 / 50 = 0. Nothing here inspects the view beyond its tag; the view passes as
      // is to the binding constructor.
      case  LAYOUT_ACTIVITYCLOUDIMAGEBROWSE: {
        if ("layout/activity_cloud_image_browse_0".equals(tag)) {
          return new ActivityCloudImageBrowseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_image_browse is invalid. Received: " + tag);
      }
      // Id 29 is in group 0, for activity_cloud_my_space. A matching tag returns at once, and no
      // later case is consulted.
      case  LAYOUT_ACTIVITYCLOUDMYSPACE: {
        if ("layout/activity_cloud_my_space_0".equals(tag)) {
          return new ActivityCloudMySpaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_my_space is invalid. Received: " + tag);
      }
      // Id 30 gives 29 / 50 = 0. The school_database tag is distinct from id 25's, which lacks
      // "school_".
      case  LAYOUT_ACTIVITYCLOUDSCHOOLDATABASE: {
        if ("layout/activity_cloud_school_database_0".equals(tag)) {
          return new ActivityCloudSchoolDatabaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_school_database is invalid. Received: " + tag);
      }
      // Id 31 is in group 0. It is the last of the cloud layouts before activity_common_edit_text
      // at 32.
      case  LAYOUT_ACTIVITYCLOUDSPACEDESCRIPTION: {
        if ("layout/activity_cloud_space_description_0".equals(tag)) {
          return new ActivityCloudSpaceDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_space_description is invalid. Received: " + tag);
      }
      // Id 32 gives 31 / 50 = 0. Java forbids duplicate case labels, so two constants with equal
      // values would not compile in one switch.
      case  LAYOUT_ACTIVITYCOMMONEDITTEXT: {
        if ("layout/activity_common_edit_text_0".equals(tag)) {
          return new ActivityCommonEditTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_edit_text is invalid. Received: " + tag);
      }
      // Id 33 is in group 0. activity_common_web is matched like every other entry, by exact tag
      // equality.
      case  LAYOUT_ACTIVITYCOMMONWEB: {
        if ("layout/activity_common_web_0".equals(tag)) {
          return new ActivityCommonWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_web is invalid. Received: " + tag);
      }
      // Id 34 gives 33 / 50 = 0. Changing the constant to 51 or more without moving this case
      // would route the id elsewhere and yield null.
      case  LAYOUT_ACTIVITYCONVERSATION: {
        if ("layout/activity_conversation_0".equals(tag)) {
          return new ActivityConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_conversation is invalid. Received: " + tag);
      }
      // Id 35 is in group 0, activity_device_manager. The throw prevents a view from another
      // layout being wrapped in this layout's binding class.
      case  LAYOUT_ACTIVITYDEVICEMANAGER: {
        if ("layout/activity_device_manager_0".equals(tag)) {
          return new ActivityDeviceManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_manager is invalid. Received: " + tag);
      }
      // Id 36 gives 35 / 50 = 0. The tag test runs before any object is built, so a bad tag
      // constructs nothing.
      case  LAYOUT_ACTIVITYDISCOVERVIDEOPLAYDETAIL: {
        if ("layout/activity_discover_video_play_detail_0".equals(tag)) {
          return new ActivityDiscoverVideoPlayDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_discover_video_play_detail is invalid. Received: " + tag);
      }
      // Id 37 is in group 0. activity_error is handled exactly like the others; its name gets no
      // special treatment here.
      case  LAYOUT_ACTIVITYERROR: {
        if ("layout/activity_error_0".equals(tag)) {
          return new ActivityErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_error is invalid. Received: " + tag);
      }
      // Id 38 gives 37 / 50 = 0. This label and the value stored for
      // R.layout.activity_forgot_password must agree, or the case is never selected.
      case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
        if ("layout/activity_forgot_password_0".equals(tag)) {
          return new ActivityForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
      }
      // Id 39 is in group 0. activity_im_chat_search and id 40's activity_im_search differ by
      // "chat_", and each accepts only its own tag.
      case  LAYOUT_ACTIVITYIMCHATSEARCH: {
        if ("layout/activity_im_chat_search_0".equals(tag)) {
          return new ActivityImChatSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_im_chat_search is invalid. Received: " + tag);
      }
      // Id 40 gives 39 / 50 = 0. Only the full string "layout/activity_im_search_0" passes, and id
      // 39's tag does not.
      case  LAYOUT_ACTIVITYIMSEARCH: {
        if ("layout/activity_im_search_0".equals(tag)) {
          return new ActivityImSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_im_search is invalid. Received: " + tag);
      }
      // Id 41 is in group 0, activity_inspect_data. A view inflated from any other layout carries
      // a different tag and reaches the throw.
      case  LAYOUT_ACTIVITYINSPECTDATA: {
        if ("layout/activity_inspect_data_0".equals(tag)) {
          return new ActivityInspectDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inspect_data is invalid. Received: " + tag);
      }
      // Id 42 gives 41 / 50 = 0. Every id from 1 to 50 needs its own block in this method.
      case  LAYOUT_ACTIVITYLISTENINGRECORDER: {
        if ("layout/activity_listening_recorder_0".equals(tag)) {
          return new ActivityListeningRecorderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_listening_recorder is invalid. Received: " + tag);
      }
      // Id 43 is in group 0. getDataBinder has already confirmed that R.layout.activity_login maps
      // to 43 before this case runs.
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // Id 44 gives 43 / 50 = 0 for activity_main. The return type is ViewDataBinding, so the
      // specific subclass does not appear in the signature.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // Id 45 is in group 0. The constructor runs only inside the matching branch, so it is
      // invoked only for a valid tag.
      case  LAYOUT_ACTIVITYMATERIALSUPLOADLIST: {
        if ("layout/activity_materials_upload_list_0".equals(tag)) {
          return new ActivityMaterialsUploadListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_materials_upload_list is invalid. Received: " + tag);
      }
      // Id 46 gives 45 / 50 = 0, activity_meeting_member. On a mismatch the exception propagates
      // out of getDataBinder unchanged.
      case  LAYOUT_ACTIVITYMEETINGMEMBER: {
        if ("layout/activity_meeting_member_0".equals(tag)) {
          return new ActivityMeetingMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_meeting_member is invalid. Received: " + tag);
      }
      // Id 47 is in group 0, activity_message_list. The literal and the InnerLayoutIdLookup key
      // must be edited together to keep getLayoutId consistent.
      case  LAYOUT_ACTIVITYMESSAGELIST: {
        if ("layout/activity_message_list_0".equals(tag)) {
          return new ActivityMessageListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_list is invalid. Received: " + tag);
      }
      // Id 48 gives 47 / 50 = 0 for activity_module_badge_set. Two ids remain before the boundary
      // at 50.
      case  LAYOUT_ACTIVITYMODULEBADGESET: {
        if ("layout/activity_module_badge_set_0".equals(tag)) {
          return new ActivityModuleBadgeSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_module_badge_set is invalid. Received: " + tag);
      }
      // Id 49 is in group 0, activity_moment_add_tag. The activity_moment_ layouts start here and
      // continue across the group boundary.
      case  LAYOUT_ACTIVITYMOMENTADDTAG: {
        if ("layout/activity_moment_add_tag_0".equals(tag)) {
          return new ActivityMomentAddTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_add_tag is invalid. Received: " + tag);
      }
      // Id 50 gives 49 / 50 = 0 and is the last case of this method. Id 51,
      // activity_moment_details, belongs to internalGetViewDataBinding1.
      case  LAYOUT_ACTIVITYMOMENTCHOOSESTUDENT: {
        if ("layout/activity_moment_choose_student_0".equals(tag)) {
          return new ActivityMomentChooseStudentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_choose_student is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case above. getDataBinder sends this method only ids
    // whose (id - 1) / 50 is 0, that is 1 to 50, and each of those has a case.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 100, using the same tag-equality rule as the first
   * method. getDataBinder calls it when (id - 1) / 50 equals 1.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 51 gives 50 / 50 = 1 and is the first id routed to this method.
      case  LAYOUT_ACTIVITYMOMENTDETAILS: {
        if ("layout/activity_moment_details_0".equals(tag)) {
          return new ActivityMomentDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_details is invalid. Received: " + tag);
      }
      // Id 52 is in group 1, activity_moment_filter. The exact-tag check works the same way in all
      // three switch methods.
      case  LAYOUT_ACTIVITYMOMENTFILTER: {
        if ("layout/activity_moment_filter_0".equals(tag)) {
          return new ActivityMomentFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_filter is invalid. Received: " + tag);
      }
      // Id 53 gives 52 / 50 = 1. R.layout.activity_moment_list and R.layout.fragment_moment_list
      // (id 110) are separate entries with different tags.
      case  LAYOUT_ACTIVITYMOMENTLIST: {
        if ("layout/activity_moment_list_0".equals(tag)) {
          return new ActivityMomentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_list is invalid. Received: " + tag);
      }
      // Id 54 is in group 1. activity_moment_photo_list is distinct from item_moment_photo_list at
      // id 138, and each has its own tag.
      case  LAYOUT_ACTIVITYMOMENTPHOTOLIST: {
        if ("layout/activity_moment_photo_list_0".equals(tag)) {
          return new ActivityMomentPhotoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_photo_list is invalid. Received: " + tag);
      }
      // Id 55 gives 54 / 50 = 1. A mismatched tag throws and never falls back to another moment
      // layout's binding.
      case  LAYOUT_ACTIVITYMOMENTSEARCH: {
        if ("layout/activity_moment_search_0".equals(tag)) {
          return new ActivityMomentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_search is invalid. Received: " + tag);
      }
      // Id 56 is in group 1, activity_moment_set_visible. The tag is read once in getDataBinder
      // and passed in, not fetched again here.
      case  LAYOUT_ACTIVITYMOMENTSETVISIBLE: {
        if ("layout/activity_moment_set_visible_0".equals(tag)) {
          return new ActivityMomentSetVisibleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_set_visible is invalid. Received: " + tag);
      }
      // Id 57 gives 56 / 50 = 1 for activity_moment_tag_list. Any other tag string for this id
      // throws.
      case  LAYOUT_ACTIVITYMOMENTTAGLIST: {
        if ("layout/activity_moment_tag_list_0".equals(tag)) {
          return new ActivityMomentTagListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_tag_list is invalid. Received: " + tag);
      }
      // Id 58 is in group 1. activity_moment_text_template_list has a fragment counterpart at id
      // 113 under a different tag.
      case  LAYOUT_ACTIVITYMOMENTTEXTTEMPLATELIST: {
        if ("layout/activity_moment_text_template_list_0".equals(tag)) {
          return new ActivityMomentTextTemplateListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_text_template_list is invalid. Received: " + tag);
      }
      // Id 59 gives 58 / 50 = 1, activity_moment_video_play. The binding is constructed with the
      // same component and view the caller supplied.
      case  LAYOUT_ACTIVITYMOMENTVIDEOPLAY: {
        if ("layout/activity_moment_video_play_0".equals(tag)) {
          return new ActivityMomentVideoPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_video_play is invalid. Received: " + tag);
      }
      // Id 60 is in group 1. It is the first of the activity_my_ layouts, which run to 70.
      case  LAYOUT_ACTIVITYMYABOUTUS: {
        if ("layout/activity_my_about_us_0".equals(tag)) {
          return new ActivityMyAboutUsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_about_us is invalid. Received: " + tag);
      }
      // Id 61 gives 60 / 50 = 1 for activity_my_account_security. Its tag must equal the matching
      // InnerLayoutIdLookup key.
      case  LAYOUT_ACTIVITYMYACCOUNTSECURITY: {
        if ("layout/activity_my_account_security_0".equals(tag)) {
          return new ActivityMyAccountSecurityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_account_security is invalid. Received: " + tag);
      }
      // Id 62 is in group 1, activity_my_change_phone. A non-matching tag ends in
      // IllegalArgumentException.
      case  LAYOUT_ACTIVITYMYCHANGEPHONE: {
        if ("layout/activity_my_change_phone_0".equals(tag)) {
          return new ActivityMyChangePhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_change_phone is invalid. Received: " + tag);
      }
      // Id 63 gives 62 / 50 = 1. A null tag cannot reach this point, since getDataBinder throws
      // first.
      case  LAYOUT_ACTIVITYMYCLEARCACHE: {
        if ("layout/activity_my_clear_cache_0".equals(tag)) {
          return new ActivityMyClearCacheBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_clear_cache is invalid. Received: " + tag);
      }
      // Id 64 is in group 1, activity_my_face_entry. It throws when the view's tag belongs to
      // another layout.
      case  LAYOUT_ACTIVITYMYFACEENTRY: {
        if ("layout/activity_my_face_entry_0".equals(tag)) {
          return new ActivityMyFaceEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_face_entry is invalid. Received: " + tag);
      }
      // Id 65 gives 64 / 50 = 1. activity_my_feedback is followed by _detail and _list at 66 and
      // 67, and each tag is matched in full.
      case  LAYOUT_ACTIVITYMYFEEDBACK: {
        if ("layout/activity_my_feedback_0".equals(tag)) {
          return new ActivityMyFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_feedback is invalid. Received: " + tag);
      }
      // Id 66 is in group 1, activity_my_feedback_detail. Its "_detail" tag does not satisfy id
      // 65's check, and id 65's does not satisfy this one.
      case  LAYOUT_ACTIVITYMYFEEDBACKDETAIL: {
        if ("layout/activity_my_feedback_detail_0".equals(tag)) {
          return new ActivityMyFeedbackDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_feedback_detail is invalid. Received: " + tag);
      }
      // Id 67 gives 66 / 50 = 1 for activity_my_feedback_list, the third feedback layout.
      case  LAYOUT_ACTIVITYMYFEEDBACKLIST: {
        if ("layout/activity_my_feedback_list_0".equals(tag)) {
          return new ActivityMyFeedbackListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_feedback_list is invalid. Received: " + tag);
      }
      // Id 68 is in group 1, activity_my_msg_subscribe. The check changes no state, so a rejected
      // view can be passed again later.
      case  LAYOUT_ACTIVITYMYMSGSUBSCRIBE: {
        if ("layout/activity_my_msg_subscribe_0".equals(tag)) {
          return new ActivityMyMsgSubscribeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_msg_subscribe is invalid. Received: " + tag);
      }
      // Id 69 gives 68 / 50 = 1 for activity_my_permission_set. Only its own tag string is
      // accepted.
      case  LAYOUT_ACTIVITYMYPERMISSIONSET: {
        if ("layout/activity_my_permission_set_0".equals(tag)) {
          return new ActivityMyPermissionSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_permission_set is invalid. Received: " + tag);
      }
      // Id 70 is in group 1, activity_my_setup, the last of the activity_my_ layouts.
      case  LAYOUT_ACTIVITYMYSETUP: {
        if ("layout/activity_my_setup_0".equals(tag)) {
          return new ActivityMySetupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_setup is invalid. Received: " + tag);
      }
      // Id 71 gives 70 / 50 = 1. activity_one_pass_login and activity_pass_login at 74 differ by
      // "one_", and neither tag passes the other's check.
      case  LAYOUT_ACTIVITYONEPASSLOGIN: {
        if ("layout/activity_one_pass_login_0".equals(tag)) {
          return new ActivityOnePassLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_one_pass_login is invalid. Received: " + tag);
      }
      // Id 72 is in group 1, activity_parent_select_contact. Id 90 holds the teacher variant,
      // which has its own tag.
      case  LAYOUT_ACTIVITYPARENTSELECTCONTACT: {
        if ("layout/activity_parent_select_contact_0".equals(tag)) {
          return new ActivityParentSelectContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_parent_select_contact is invalid. Received: " + tag);
      }
      // Id 73 gives 72 / 50 = 1. activity_parents_open uses "parents" in the plural, unlike id 72,
      // and the literal must keep that spelling.
      case  LAYOUT_ACTIVITYPARENTSOPEN: {
        if ("layout/activity_parents_open_0".equals(tag)) {
          return new ActivityParentsOpenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_parents_open is invalid. Received: " + tag);
      }
      // Id 74 is in group 1, activity_pass_login. A matching tag returns a new binding, and
      // anything else throws.
      case  LAYOUT_ACTIVITYPASSLOGIN: {
        if ("layout/activity_pass_login_0".equals(tag)) {
          return new ActivityPassLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pass_login is invalid. Received: " + tag);
      }
      // Id 75 gives 74 / 50 = 1 for activity_pbl_add_materials. The name is used in the tag
      // exactly as written.
      case  LAYOUT_ACTIVITYPBLADDMATERIALS: {
        if ("layout/activity_pbl_add_materials_0".equals(tag)) {
          return new ActivityPblAddMaterialsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pbl_add_materials is invalid. Received: " + tag);
      }
      // Id 76 is in group 1, activity_prompt_setting. Id 77 adds "_details", and exact matching
      // keeps the two apart.
      case  LAYOUT_ACTIVITYPROMPTSETTING: {
        if ("layout/activity_prompt_setting_0".equals(tag)) {
          return new ActivityPromptSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_prompt_setting is invalid. Received: " + tag);
      }
      // Id 77 gives 76 / 50 = 1 for activity_prompt_setting_details.
      case  LAYOUT_ACTIVITYPROMPTSETTINGDETAILS: {
        if ("layout/activity_prompt_setting_details_0".equals(tag)) {
          return new ActivityPromptSettingDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_prompt_setting_details is invalid. Received: " + tag);
      }
      // Id 78 is in group 1, activity_publish_moment. Renaming the layout resource changes the tag
      // this check expects.
      case  LAYOUT_ACTIVITYPUBLISHMOMENT: {
        if ("layout/activity_publish_moment_0".equals(tag)) {
          return new ActivityPublishMomentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_moment is invalid. Received: " + tag);
      }
      // Id 79 gives 78 / 50 = 1. activity_recycle is a separate layout from view_recycle at id
      // 149.
      case  LAYOUT_ACTIVITYRECYCLE: {
        if ("layout/activity_recycle_0".equals(tag)) {
          return new ActivityRecycleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recycle is invalid. Received: " + tag);
      }
      // Id 80 is in group 1. It is the first of three school_bus activity layouts numbered 80 to
      // 82.
      case  LAYOUT_ACTIVITYSCHOOLBUS: {
        if ("layout/activity_school_bus_0".equals(tag)) {
          return new ActivitySchoolBusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_school_bus is invalid. Received: " + tag);
      }
      // Id 81 gives 80 / 50 = 1 for activity_school_bus_list, matched only by its full tag.
      case  LAYOUT_ACTIVITYSCHOOLBUSLIST: {
        if ("layout/activity_school_bus_list_0".equals(tag)) {
          return new ActivitySchoolBusListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_school_bus_list is invalid. Received: " + tag);
      }
      // Id 82 is in group 1. activity_school_bus_statistics also has fragment and item
      // counterparts at 119 and 140, with different tags.
      case  LAYOUT_ACTIVITYSCHOOLBUSSTATISTICS: {
        if ("layout/activity_school_bus_statistics_0".equals(tag)) {
          return new ActivitySchoolBusStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_school_bus_statistics is invalid. Received: " + tag);
      }
      // Id 83 gives 82 / 50 = 1 for activity_school_cloud, which is unrelated to the cloud layouts
      // numbered 24 to 31 as far as matching goes.
      case  LAYOUT_ACTIVITYSCHOOLCLOUD: {
        if ("layout/activity_school_cloud_0".equals(tag)) {
          return new ActivitySchoolCloudBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_school_cloud is invalid. Received: " + tag);
      }
      // Id 84 is in group 1, activity_set_new_password. A wrong tag stops here before any binding
      // exists.
      case  LAYOUT_ACTIVITYSETNEWPASSWORD: {
        if ("layout/activity_set_new_password_0".equals(tag)) {
          return new ActivitySetNewPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_new_password is invalid. Received: " + tag);
      }
      // Id 85 gives 84 / 50 = 1 for activity_smart_meeting. Its tag is compared exactly like every
      // other case.
      case  LAYOUT_ACTIVITYSMARTMEETING: {
        if ("layout/activity_smart_meeting_0".equals(tag)) {
          return new ActivitySmartMeetingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_meeting is invalid. Received: " + tag);
      }
      // Id 86 is in group 1, activity_sms_verification. A mismatch throws with the received tag in
      // the message.
      case  LAYOUT_ACTIVITYSMSVERIFICATION: {
        if ("layout/activity_sms_verification_0".equals(tag)) {
          return new ActivitySmsVerificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sms_verification is invalid. Received: " + tag);
      }
      // Id 87 gives 86 / 50 = 1. activity_switch_baby and activity_switch_school at 88 accept only
      // their own tags.
      case  LAYOUT_ACTIVITYSWITCHBABY: {
        if ("layout/activity_switch_baby_0".equals(tag)) {
          return new ActivitySwitchBabyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_switch_baby is invalid. Received: " + tag);
      }
      // Id 88 is in group 1, activity_switch_school. It is reached only through
      // INTERNAL_LAYOUT_ID_LOOKUP's entry for R.layout.activity_switch_school.
      case  LAYOUT_ACTIVITYSWITCHSCHOOL: {
        if ("layout/activity_switch_school_0".equals(tag)) {
          return new ActivitySwitchSchoolBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_switch_school is invalid. Received: " + tag);
      }
      // Id 89 gives 88 / 50 = 1 for activity_system_message.
      case  LAYOUT_ACTIVITYSYSTEMMESSAGE: {
        if ("layout/activity_system_message_0".equals(tag)) {
          return new ActivitySystemMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_system_message is invalid. Received: " + tag);
      }
      // Id 90 is in group 1, activity_teacher_select_contact, the counterpart of id 72.
      case  LAYOUT_ACTIVITYTEACHERSELECTCONTACT: {
        if ("layout/activity_teacher_select_contact_0".equals(tag)) {
          return new ActivityTeacherSelectContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teacher_select_contact is invalid. Received: " + tag);
      }
      // Id 91 gives 90 / 50 = 1 for activity_team_mute_setting.
      case  LAYOUT_ACTIVITYTEAMMUTESETTING: {
        if ("layout/activity_team_mute_setting_0".equals(tag)) {
          return new ActivityTeamMuteSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_mute_setting is invalid. Received: " + tag);
      }
      // Id 92 is in group 1, activity_team_transfer. Its tag and its InnerLayoutIdLookup key must
      // match.
      case  LAYOUT_ACTIVITYTEAMTRANSFER: {
        if ("layout/activity_team_transfer_0".equals(tag)) {
          return new ActivityTeamTransferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_transfer is invalid. Received: " + tag);
      }
      // Id 93 gives 92 / 50 = 1. It is the first of three temperature layouts numbered 93 to 95.
      case  LAYOUT_ACTIVITYTEMPERATUREDEVICEBIND: {
        if ("layout/activity_temperature_device_bind_0".equals(tag)) {
          return new ActivityTemperatureDeviceBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temperature_device_bind is invalid. Received: " + tag);
      }
      // Id 94 is in group 1, activity_temperature_device_model_select. Only the full tag string
      // passes.
      case  LAYOUT_ACTIVITYTEMPERATUREDEVICEMODELSELECT: {
        if ("layout/activity_temperature_device_model_select_0".equals(tag)) {
          return new ActivityTemperatureDeviceModelSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temperature_device_model_select is invalid. Received: " + tag);
      }
      // Id 95 gives 94 / 50 = 1. The tag writes "usehelp" as one word, as the layout name does.
      case  LAYOUT_ACTIVITYTEMPERATUREUSEHELP: {
        if ("layout/activity_temperature_usehelp_0".equals(tag)) {
          return new ActivityTemperatureUsehelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temperature_usehelp is invalid. Received: " + tag);
      }
      // Id 96 is in group 1, activity_test. It is handled no differently from the other layouts
      // here.
      case  LAYOUT_ACTIVITYTEST: {
        if ("layout/activity_test_0".equals(tag)) {
          return new ActivityTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
      }
      // Id 97 gives 96 / 50 = 1 for activity_transfer_list.
      case  LAYOUT_ACTIVITYTRANSFERLIST: {
        if ("layout/activity_transfer_list_0".equals(tag)) {
          return new ActivityTransferListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_list is invalid. Received: " + tag);
      }
      // Id 98 is in group 1, activity_video_record. A mismatched tag throws rather than returning
      // null.
      case  LAYOUT_ACTIVITYVIDEORECORD: {
        if ("layout/activity_video_record_0".equals(tag)) {
          return new ActivityVideoRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_record is invalid. Received: " + tag);
      }
      // Id 99 gives 98 / 50 = 1 for activity_video_trim.
      case  LAYOUT_ACTIVITYVIDEOTRIM: {
        if ("layout/activity_video_trim_0".equals(tag)) {
          return new ActivityVideoTrimBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_trim is invalid. Received: " + tag);
      }
      // Id 100 gives 99 / 50 = 1 and is the last case of this method. Id 101 belongs to
      // internalGetViewDataBinding2.
      case  LAYOUT_ACTIVITYWELCOME: {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case above. getDataBinder sends this method ids 51 to 100,
    // and each of those has a case.
    return null;
  }

  /**
   * Builds the binding for internal ids 101 to 149, chosen when (id - 1) / 50 equals 2. It uses
   * the same exact-tag rule as the other two methods.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 101 gives 100 / 50 = 2 and is the first id routed to this method.
      case  LAYOUT_ACTIVITYWORKBENCH: {
        if ("layout/activity_workbench_0".equals(tag)) {
          return new ActivityWorkbenchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_workbench is invalid. Received: " + tag);
      }
      // Id 102 is in group 2, activity_workbench_set. Id 127, fragment_workbench, is a separate
      // layout with its own tag.
      case  LAYOUT_ACTIVITYWORKBENCHSET: {
        if ("layout/activity_workbench_set_0".equals(tag)) {
          return new ActivityWorkbenchSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_workbench_set is invalid. Received: " + tag);
      }
      // Id 103 gives 102 / 50 = 2 and is the first fragment_ layout. Fragments use the same tag
      // pattern of "layout/", the name and "_0".
      case  LAYOUT_FRAGMENTBABYONLINECLASSCAMERA: {
        if ("layout/fragment_baby_online_class_camera_0".equals(tag)) {
          return new FragmentBabyOnlineClassCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_baby_online_class_camera is invalid. Received: " + tag);
      }
      // Id 104 is in group 2. fragment_baby_online_full_screen_video_play differs from id 4's
      // activity layout only by prefix, and each tag matches only itself.
      case  LAYOUT_FRAGMENTBABYONLINEFULLSCREENVIDEOPLAY: {
        if ("layout/fragment_baby_online_full_screen_video_play_0".equals(tag)) {
          return new FragmentBabyOnlineFullScreenVideoPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_baby_online_full_screen_video_play is invalid. Received: " + tag);
      }
      // Id 105 gives 104 / 50 = 2 for fragment_cate_module_list.
      case  LAYOUT_FRAGMENTCATEMODULELIST: {
        if ("layout/fragment_cate_module_list_0".equals(tag)) {
          return new FragmentCateModuleListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cate_module_list is invalid. Received: " + tag);
      }
      // Id 106 is in group 2, fragment_cloud_file_download. Id 107 is the upload counterpart.
      case  LAYOUT_FRAGMENTCLOUDFILEDOWNLOAD: {
        if ("layout/fragment_cloud_file_download_0".equals(tag)) {
          return new FragmentCloudFileDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_file_download is invalid. Received: " + tag);
      }
      // Id 107 gives 106 / 50 = 2 for fragment_cloud_file_upload. A download-layout tag would fail
      // this check.
      case  LAYOUT_FRAGMENTCLOUDFILEUPLOAD: {
        if ("layout/fragment_cloud_file_upload_0".equals(tag)) {
          return new FragmentCloudFileUploadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_file_upload is invalid. Received: " + tag);
      }
      // Id 108 is in group 2. It is the first of six fragment_moment_ layouts running to 113.
      case  LAYOUT_FRAGMENTMOMENTCOMMENT: {
        if ("layout/fragment_moment_comment_0".equals(tag)) {
          return new FragmentMomentCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moment_comment is invalid. Received: " + tag);
      }
      // Id 109 gives 108 / 50 = 2 for fragment_moment_like.
      case  LAYOUT_FRAGMENTMOMENTLIKE: {
        if ("layout/fragment_moment_like_0".equals(tag)) {
          return new FragmentMomentLikeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moment_like is invalid. Received: " + tag);
      }
      // Id 110 is in group 2, fragment_moment_list, distinct from activity_moment_list at 53.
      case  LAYOUT_FRAGMENTMOMENTLIST: {
        if ("layout/fragment_moment_list_0".equals(tag)) {
          return new FragmentMomentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moment_list is invalid. Received: " + tag);
      }
      // Id 111 gives 110 / 50 = 2 for fragment_moment_photos.
      case  LAYOUT_FRAGMENTMOMENTPHOTOS: {
        if ("layout/fragment_moment_photos_0".equals(tag)) {
          return new FragmentMomentPhotosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moment_photos is invalid. Received: " + tag);
      }
      // Id 112 is in group 2, fragment_moment_read_user. A mismatch throws with the received tag.
      case  LAYOUT_FRAGMENTMOMENTREADUSER: {
        if ("layout/fragment_moment_read_user_0".equals(tag)) {
          return new FragmentMomentReadUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moment_read_user is invalid. Received: " + tag);
      }
      // Id 113 gives 112 / 50 = 2. fragment_moment_text_template_list is the fragment counterpart
      // of id 58.
      case  LAYOUT_FRAGMENTMOMENTTEXTTEMPLATELIST: {
        if ("layout/fragment_moment_text_template_list_0".equals(tag)) {
          return new FragmentMomentTextTemplateListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moment_text_template_list is invalid. Received: " + tag);
      }
      // Id 114 is in group 2, fragment_month_watch_statistics. Ids 125 and 126 hold the today and
      // week variants.
      case  LAYOUT_FRAGMENTMONTHWATCHSTATISTICS: {
        if ("layout/fragment_month_watch_statistics_0".equals(tag)) {
          return new FragmentMonthWatchStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_month_watch_statistics is invalid. Received: " + tag);
      }
      // Id 115 gives 114 / 50 = 2. fragment_parent_campus is the first of four fragment_parent_
      // layouts, which run to 118.
      case  LAYOUT_FRAGMENTPARENTCAMPUS: {
        if ("layout/fragment_parent_campus_0".equals(tag)) {
          return new FragmentParentCampusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parent_campus is invalid. Received: " + tag);
      }
      // Id 116 is in group 2, fragment_parent_message. Id 122 holds the teacher variant.
      case  LAYOUT_FRAGMENTPARENTMESSAGE: {
        if ("layout/fragment_parent_message_0".equals(tag)) {
          return new FragmentParentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parent_message is invalid. Received: " + tag);
      }
      // Id 117 gives 116 / 50 = 2 for fragment_parent_my.
      case  LAYOUT_FRAGMENTPARENTMY: {
        if ("layout/fragment_parent_my_0".equals(tag)) {
          return new FragmentParentMyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parent_my is invalid. Received: " + tag);
      }
      // Id 118 is in group 2, fragment_parent_time, the last fragment_parent_ layout.
      case  LAYOUT_FRAGMENTPARENTTIME: {
        if ("layout/fragment_parent_time_0".equals(tag)) {
          return new FragmentParentTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parent_time is invalid. Received: " + tag);
      }
      // Id 119 gives 118 / 50 = 2 for fragment_school_bus_statistics.
      case  LAYOUT_FRAGMENTSCHOOLBUSSTATISTICS: {
        if ("layout/fragment_school_bus_statistics_0".equals(tag)) {
          return new FragmentSchoolBusStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_school_bus_statistics is invalid. Received: " + tag);
      }
      // Id 120 is in group 2, fragment_sunshine_baby_product_introduction. Its long tag is still
      // matched exactly.
      case  LAYOUT_FRAGMENTSUNSHINEBABYPRODUCTINTRODUCTION: {
        if ("layout/fragment_sunshine_baby_product_introduction_0".equals(tag)) {
          return new FragmentSunshineBabyProductIntroductionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sunshine_baby_product_introduction is invalid. Received: " + tag);
      }
      // Id 121 gives 120 / 50 = 2. fragment_teacher_campus is the first of four fragment_teacher_
      // layouts, which run to 124.
      case  LAYOUT_FRAGMENTTEACHERCAMPUS: {
        if ("layout/fragment_teacher_campus_0".equals(tag)) {
          return new FragmentTeacherCampusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_teacher_campus is invalid. Received: " + tag);
      }
      // Id 122 is in group 2, fragment_teacher_message, the counterpart of id 116.
      case  LAYOUT_FRAGMENTTEACHERMESSAGE: {
        if ("layout/fragment_teacher_message_0".equals(tag)) {
          return new FragmentTeacherMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_teacher_message is invalid. Received: " + tag);
      }
      // Id 123 gives 122 / 50 = 2 for fragment_teacher_my.
      case  LAYOUT_FRAGMENTTEACHERMY: {
        if ("layout/fragment_teacher_my_0".equals(tag)) {
          return new FragmentTeacherMyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_teacher_my is invalid. Received: " + tag);
      }
      // Id 124 is in group 2, fragment_teacher_resources.
      case  LAYOUT_FRAGMENTTEACHERRESOURCES: {
        if ("layout/fragment_teacher_resources_0".equals(tag)) {
          return new FragmentTeacherResourcesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_teacher_resources is invalid. Received: " + tag);
      }
      // Id 125 gives 124 / 50 = 2 for fragment_today_watch_statistics.
      case  LAYOUT_FRAGMENTTODAYWATCHSTATISTICS: {
        if ("layout/fragment_today_watch_statistics_0".equals(tag)) {
          return new FragmentTodayWatchStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_today_watch_statistics is invalid. Received: " + tag);
      }
      // Id 126 is in group 2, fragment_week_watch_statistics.
      case  LAYOUT_FRAGMENTWEEKWATCHSTATISTICS: {
        if ("layout/fragment_week_watch_statistics_0".equals(tag)) {
          return new FragmentWeekWatchStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_week_watch_statistics is invalid. Received: " + tag);
      }
      // Id 127 gives 126 / 50 = 2. fragment_workbench is the last fragment layout.
      case  LAYOUT_FRAGMENTWORKBENCH: {
        if ("layout/fragment_workbench_0".equals(tag)) {
          return new FragmentWorkbenchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_workbench is invalid. Received: " + tag);
      }
      // Id 128 is in group 2. It is the first of eight hc_ad layouts numbered 128 to 135.
      case  LAYOUT_HCADFEEDBOTTOMPIC: {
        if ("layout/hc_ad_feed_bottom_pic_0".equals(tag)) {
          return new HcAdFeedBottomPicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_feed_bottom_pic is invalid. Received: " + tag);
      }
      // Id 129 gives 128 / 50 = 2 for hc_ad_feed_float.
      case  LAYOUT_HCADFEEDFLOAT: {
        if ("layout/hc_ad_feed_float_0".equals(tag)) {
          return new HcAdFeedFloatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_feed_float is invalid. Received: " + tag);
      }
      // Id 130 is in group 2, hc_ad_interstitial_image. Id 131 holds the video variant.
      case  LAYOUT_HCADINTERSTITIALIMAGE: {
        if ("layout/hc_ad_interstitial_image_0".equals(tag)) {
          return new HcAdInterstitialImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_interstitial_image is invalid. Received: " + tag);
      }
      // Id 131 gives 130 / 50 = 2 for hc_ad_interstitial_video. An image-layout tag fails here.
      case  LAYOUT_HCADINTERSTITIALVIDEO: {
        if ("layout/hc_ad_interstitial_video_0".equals(tag)) {
          return new HcAdInterstitialVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_interstitial_video is invalid. Received: " + tag);
      }
      // Id 132 is in group 2, hc_ad_reward_video.
      case  LAYOUT_HCADREWARDVIDEO: {
        if ("layout/hc_ad_reward_video_0".equals(tag)) {
          return new HcAdRewardVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_reward_video is invalid. Received: " + tag);
      }
      // Id 133 gives 132 / 50 = 2. The horizontal and vertical splash layouts at 133 and 134 each
      // match only their own tag.
      case  LAYOUT_HCADSPLASHIMAGEHORIZONTALLAYOUT: {
        if ("layout/hc_ad_splash_image_horizontal_layout_0".equals(tag)) {
          return new HcAdSplashImageHorizontalLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_splash_image_horizontal_layout is invalid. Received: " + tag);
      }
      // Id 134 is in group 2, hc_ad_splash_image_vertical_layout.
      case  LAYOUT_HCADSPLASHIMAGEVERTICALLAYOUT: {
        if ("layout/hc_ad_splash_image_vertical_layout_0".equals(tag)) {
          return new HcAdSplashImageVerticalLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_splash_image_vertical_layout is invalid. Received: " + tag);
      }
      // Id 135 gives 134 / 50 = 2 and is the last hc_ad layout. Its name already ends in "_layout"
      // before the "_0" suffix.
      case  LAYOUT_HCADSPLASHVIDEOLAYOUT: {
        if ("layout/hc_ad_splash_video_layout_0".equals(tag)) {
          return new HcAdSplashVideoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_splash_video_layout is invalid. Received: " + tag);
      }
      // Id 136 is in group 2. It is the first of five item_ layouts numbered 136 to 140.
      case  LAYOUT_ITEMBABYONLINEPARENTWATCH: {
        if ("layout/item_baby_online_parent_watch_0".equals(tag)) {
          return new ItemBabyOnlineParentWatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_baby_online_parent_watch is invalid. Received: " + tag);
      }
      // Id 137 gives 136 / 50 = 2 for item_im_search, which is distinct from activity_im_search at
      // 40.
      case  LAYOUT_ITEMIMSEARCH: {
        if ("layout/item_im_search_0".equals(tag)) {
          return new ItemImSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_im_search is invalid. Received: " + tag);
      }
      // Id 138 is in group 2, item_moment_photo_list.
      case  LAYOUT_ITEMMOMENTPHOTOLIST: {
        if ("layout/item_moment_photo_list_0".equals(tag)) {
          return new ItemMomentPhotoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_moment_photo_list is invalid. Received: " + tag);
      }
      // Id 139 gives 138 / 50 = 2 for item_my_ad_entrance.
      case  LAYOUT_ITEMMYADENTRANCE: {
        if ("layout/item_my_ad_entrance_0".equals(tag)) {
          return new ItemMyAdEntranceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_ad_entrance is invalid. Received: " + tag);
      }
      // Id 140 is in group 2, item_school_bus_statistics, the last item_ layout.
      case  LAYOUT_ITEMSCHOOLBUSSTATISTICS: {
        if ("layout/item_school_bus_statistics_0".equals(tag)) {
          return new ItemSchoolBusStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_school_bus_statistics is invalid. Received: " + tag);
      }
      // Id 141 gives 140 / 50 = 2. It is the first of six popup_ layouts, which run to 146.
      case  LAYOUT_POPUPCLOUDFILEMENU: {
        if ("layout/popup_cloud_file_menu_0".equals(tag)) {
          return new PopupCloudFileMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_cloud_file_menu is invalid. Received: " + tag);
      }
      // Id 142 is in group 2, popup_cloud_folder_menu. Id 141 is the file variant.
      case  LAYOUT_POPUPCLOUDFOLDERMENU: {
        if ("layout/popup_cloud_folder_menu_0".equals(tag)) {
          return new PopupCloudFolderMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_cloud_folder_menu is invalid. Received: " + tag);
      }
      // Id 143 gives 142 / 50 = 2. It is the first of four wheel-view popups at 143 to 146.
      case  LAYOUT_POPUPDATEWHEELVIEW: {
        if ("layout/popup_date_wheel_view_0".equals(tag)) {
          return new PopupDateWheelViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_date_wheel_view is invalid. Received: " + tag);
      }
      // Id 144 is in group 2, popup_linkage_wheel_view.
      case  LAYOUT_POPUPLINKAGEWHEELVIEW: {
        if ("layout/popup_linkage_wheel_view_0".equals(tag)) {
          return new PopupLinkageWheelViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_linkage_wheel_view is invalid. Received: " + tag);
      }
      // Id 145 gives 144 / 50 = 2 for popup_option_wheel_view.
      case  LAYOUT_POPUPOPTIONWHEELVIEW: {
        if ("layout/popup_option_wheel_view_0".equals(tag)) {
          return new PopupOptionWheelViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_option_wheel_view is invalid. Received: " + tag);
      }
      // Id 146 is in group 2, popup_time_wheel_view. A date-wheel tag from id 143 fails here.
      case  LAYOUT_POPUPTIMEWHEELVIEW: {
        if ("layout/popup_time_wheel_view_0".equals(tag)) {
          return new PopupTimeWheelViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_time_wheel_view is invalid. Received: " + tag);
      }
      // Id 147 gives 146 / 50 = 2. view_empty is the first of three view_ layouts.
      case  LAYOUT_VIEWEMPTY: {
        if ("layout/view_empty_0".equals(tag)) {
          return new ViewEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_empty is invalid. Received: " + tag);
      }
      // Id 148 is in group 2. The tag keeps "step1" with no underscore before the digit, followed
      // by the "_0" suffix.
      case  LAYOUT_VIEWGUIDEFIRSTOPENTEACHERCAMPUSSTEP1: {
        if ("layout/view_guide_first_open_teacher_campus_step1_0".equals(tag)) {
          return new ViewGuideFirstOpenTeacherCampusStep1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guide_first_open_teacher_campus_step1 is invalid. Received: " + tag);
      }
      // Id 149 gives 148 / 50 = 2 and is the last case. Any id above 149 has no case in any of the
      // three methods.
      case  LAYOUT_VIEWRECYCLE: {
        if ("layout/view_recycle_0".equals(tag)) {
          return new ViewRecycleBindingImpl(component, view);
        }
        // As in every case, the received tag is appended to the message, so an unexpected value
        // shows up in the exception.
        throw new IllegalArgumentException("The tag for view_recycle is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case above. getDataBinder sends this method ids 101 to 149,
    // and each of those has a case.
    return null;
  }

  /**
   * Binds a single root view. Example: for R.layout.activity_welcome the lookup gives 100, and
   * (100 - 1) / 50 = 1 selects internalGetViewDataBinding1. That method builds
   * ActivityWelcomeBindingImpl if the view's tag is "layout/activity_welcome_0" and throws
   * otherwise.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put. That 0 is how layouts outside
    // this mapper's table are recognised.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive internal ids proceed. For an unknown layout, 0 skips straight to the final
    // null without reading the view, so an untagged view does not throw in that case.
    if(localizedLayoutId > 0) {
      // Each case compares this tag against a single expected string, so the tag alone decides
      // whether the view fits the layout.
      final Object tag = view.getTag();
      // A missing tag on a known layout is an error. It is raised before any routing, so the
      // switch methods never see null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups ids in blocks of 50: 1 to 50 give 0, 51 to 100 give 1, and 101 to
      // 149 give 2. Example: id 51 gives 50 / 50 = 1, the first id of the second method.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for a layout the lookup does not know, and for a group number that has no case in
    // the switch.
    return null;
  }

  /**
   * Takes an array of views for one layout and reads the tag only from the first element.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] further down is always
    // within range.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same resource-to-internal-id lookup as the single-view overload, with 0 meaning
    // unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the remaining views are not inspected.
      final Object tag = views[0].getTag();
      // A known layout whose first view lacks a tag throws here, as in the single-view overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no case labels, so once the tag check passes, control always falls through
      // to the null.
      switch((localizedLayoutId - 1) / 50) {
      }
    }
    return null;
  }

  /**
   * Maps a tag string such as "layout/activity_login_0" back to R.layout.activity_login. The
   * result is a resource id, not one of the internal ids 1 to 149, and 0 means unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same value returned for any tag not in the map.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys triggers that class's static initializer on the first
    // call, so the map is built only if a tag lookup is ever made.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only on a non-null value, so a missing key becomes 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding-variable id. Example: 2 yields "vm", 1 yields "click" and 0 yields "_all",
   * while any other id returns null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initializes InnerBrLookup and fills its three entries.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list of two mapper instances on every call. Nothing is cached, so each caller
   * gets its own list and objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 fits the two add calls exactly.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Added first, ahead of the base module's mapper, and ArrayList keeps that insertion order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The com.renvivo.base module's mapper, which resolves that module's layouts.
    result.add(new com.renvivo.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class. Its static block runs on first access to sKeys, not when DataBinderMapperImpl
   * loads, following Java's rules for class initialization.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 matches the three puts, and the keys 0 to 2 are dense.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Keys must be unique: a second put for 0, 1 or 2 would replace the stored name.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "vm");
    }
  }

  /**
   * Holder for the tag-to-layout map that only getLayoutId reads. It is built lazily on first
   * access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds one entry per layout, 149 in all. It mirrors INTERNAL_LAYOUT_ID_LOOKUP but is keyed by
     * the tag string instead of the resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(149);

    static {
      // Each key equals the string the matching switch case accepts, so getLayoutId and
      // getDataBinder agree on which layout a tag names. Example:
      // "layout/activity_account_logout_0" maps to R.layout.activity_account_logout, which
      // INTERNAL_LAYOUT_ID_LOOKUP maps to 1.
      sKeys.put("layout/activity_account_logout_0", R.layout.activity_account_logout);
      sKeys.put("layout/activity_add_hot_module_0", R.layout.activity_add_hot_module);
      sKeys.put("layout/activity_baby_online_0", R.layout.activity_baby_online);
      sKeys.put("layout/activity_baby_online_full_screen_video_play_0", R.layout.activity_baby_online_full_screen_video_play);
      sKeys.put("layout/activity_baby_online_open_0", R.layout.activity_baby_online_open);
      sKeys.put("layout/activity_baby_online_open_choose_parents_0", R.layout.activity_baby_online_open_choose_parents);
      sKeys.put("layout/activity_baby_online_parents_watch_list_0", R.layout.activity_baby_online_parents_watch_list);
      sKeys.put("layout/activity_baby_online_video_manager_0", R.layout.activity_baby_online_video_manager);
      sKeys.put("layout/activity_babyonline_playback_history_0", R.layout.activity_babyonline_playback_history);
      sKeys.put("layout/activity_babyonline_watch_all_parentinfo_0", R.layout.activity_babyonline_watch_all_parentinfo);
      sKeys.put("layout/activity_babyonline_watch_parentinfo_0", R.layout.activity_babyonline_watch_parentinfo);
      sKeys.put("layout/activity_babyonline_watch_playback_0", R.layout.activity_babyonline_watch_playback);
      sKeys.put("layout/activity_babyonline_watch_statistics_0", R.layout.activity_babyonline_watch_statistics);
      sKeys.put("layout/activity_bind_other_phone_0", R.layout.activity_bind_other_phone);
      sKeys.put("layout/activity_browse_moment_photos_0", R.layout.activity_browse_moment_photos);
      sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
      sKeys.put("layout/activity_chat_setting_0", R.layout.activity_chat_setting);
      sKeys.put("layout/activity_check_camera_opening_hours_0", R.layout.activity_check_camera_opening_hours);
      sKeys.put("layout/activity_choose_classes_0", R.layout.activity_choose_classes);
      sKeys.put("layout/activity_choose_file_0", R.layout.activity_choose_file);
      sKeys.put("layout/activity_choose_publish_teacher_0", R.layout.activity_choose_publish_teacher);
      sKeys.put("layout/activity_class_broadcast_0", R.layout.activity_class_broadcast);
      sKeys.put("layout/activity_class_broadcast_details_0", R.layout.activity_class_broadcast_details);
      sKeys.put("layout/activity_cloud_collection_0", R.layout.activity_cloud_collection);
      sKeys.put("layout/activity_cloud_database_0", R.layout.activity_cloud_database);
      sKeys.put("layout/activity_cloud_file_opened_0", R.layout.activity_cloud_file_opened);
      sKeys.put("layout/activity_cloud_file_search_0", R.layout.activity_cloud_file_search);
      sKeys.put("layout/activity_cloud_image_browse_0", R.layout.activity_cloud_image_browse);
      sKeys.put("layout/activity_cloud_my_space_0", R.layout.activity_cloud_my_space);
      sKeys.put("layout/activity_cloud_school_database_0", R.layout.activity_cloud_school_database);
      sKeys.put("layout/activity_cloud_space_description_0", R.layout.activity_cloud_space_description);
      sKeys.put("layout/activity_common_edit_text_0", R.layout.activity_common_edit_text);
      sKeys.put("layout/activity_common_web_0", R.layout.activity_common_web);
      sKeys.put("layout/activity_conversation_0", R.layout.activity_conversation);
      sKeys.put("layout/activity_device_manager_0", R.layout.activity_device_manager);
      sKeys.put("layout/activity_discover_video_play_detail_0", R.layout.activity_discover_video_play_detail);
      sKeys.put("layout/activity_error_0", R.layout.activity_error);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_im_chat_search_0", R.layout.activity_im_chat_search);
      sKeys.put("layout/activity_im_search_0", R.layout.activity_im_search);
      sKeys.put("layout/activity_inspect_data_0", R.layout.activity_inspect_data);
      sKeys.put("layout/activity_listening_recorder_0", R.layout.activity_listening_recorder);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_materials_upload_list_0", R.layout.activity_materials_upload_list);
      sKeys.put("layout/activity_meeting_member_0", R.layout.activity_meeting_member);
      sKeys.put("layout/activity_message_list_0", R.layout.activity_message_list);
      sKeys.put("layout/activity_module_badge_set_0", R.layout.activity_module_badge_set);
      sKeys.put("layout/activity_moment_add_tag_0", R.layout.activity_moment_add_tag);
      sKeys.put("layout/activity_moment_choose_student_0", R.layout.activity_moment_choose_student);
      // Entries are keyed by string, so their order does not matter. The "_0" suffix on each key
      // must match the suffix the switch cases test.
      sKeys.put("layout/activity_moment_details_0", R.layout.activity_moment_details);
      sKeys.put("layout/activity_moment_filter_0", R.layout.activity_moment_filter);
      sKeys.put("layout/activity_moment_list_0", R.layout.activity_moment_list);
      sKeys.put("layout/activity_moment_photo_list_0", R.layout.activity_moment_photo_list);
      sKeys.put("layout/activity_moment_search_0", R.layout.activity_moment_search);
      sKeys.put("layout/activity_moment_set_visible_0", R.layout.activity_moment_set_visible);
      sKeys.put("layout/activity_moment_tag_list_0", R.layout.activity_moment_tag_list);
      sKeys.put("layout/activity_moment_text_template_list_0", R.layout.activity_moment_text_template_list);
      sKeys.put("layout/activity_moment_video_play_0", R.layout.activity_moment_video_play);
      sKeys.put("layout/activity_my_about_us_0", R.layout.activity_my_about_us);
      sKeys.put("layout/activity_my_account_security_0", R.layout.activity_my_account_security);
      sKeys.put("layout/activity_my_change_phone_0", R.layout.activity_my_change_phone);
      sKeys.put("layout/activity_my_clear_cache_0", R.layout.activity_my_clear_cache);
      sKeys.put("layout/activity_my_face_entry_0", R.layout.activity_my_face_entry);
      sKeys.put("layout/activity_my_feedback_0", R.layout.activity_my_feedback);
      sKeys.put("layout/activity_my_feedback_detail_0", R.layout.activity_my_feedback_detail);
      sKeys.put("layout/activity_my_feedback_list_0", R.layout.activity_my_feedback_list);
      sKeys.put("layout/activity_my_msg_subscribe_0", R.layout.activity_my_msg_subscribe);
      sKeys.put("layout/activity_my_permission_set_0", R.layout.activity_my_permission_set);
      sKeys.put("layout/activity_my_setup_0", R.layout.activity_my_setup);
      sKeys.put("layout/activity_one_pass_login_0", R.layout.activity_one_pass_login);
      sKeys.put("layout/activity_parent_select_contact_0", R.layout.activity_parent_select_contact);
      sKeys.put("layout/activity_parents_open_0", R.layout.activity_parents_open);
      sKeys.put("layout/activity_pass_login_0", R.layout.activity_pass_login);
      sKeys.put("layout/activity_pbl_add_materials_0", R.layout.activity_pbl_add_materials);
      sKeys.put("layout/activity_prompt_setting_0", R.layout.activity_prompt_setting);
      sKeys.put("layout/activity_prompt_setting_details_0", R.layout.activity_prompt_setting_details);
      sKeys.put("layout/activity_publish_moment_0", R.layout.activity_publish_moment);
      sKeys.put("layout/activity_recycle_0", R.layout.activity_recycle);
      sKeys.put("layout/activity_school_bus_0", R.layout.activity_school_bus);
      sKeys.put("layout/activity_school_bus_list_0", R.layout.activity_school_bus_list);
      sKeys.put("layout/activity_school_bus_statistics_0", R.layout.activity_school_bus_statistics);
      sKeys.put("layout/activity_school_cloud_0", R.layout.activity_school_cloud);
      sKeys.put("layout/activity_set_new_password_0", R.layout.activity_set_new_password);
      sKeys.put("layout/activity_smart_meeting_0", R.layout.activity_smart_meeting);
      sKeys.put("layout/activity_sms_verification_0", R.layout.activity_sms_verification);
      sKeys.put("layout/activity_switch_baby_0", R.layout.activity_switch_baby);
      sKeys.put("layout/activity_switch_school_0", R.layout.activity_switch_school);
      sKeys.put("layout/activity_system_message_0", R.layout.activity_system_message);
      sKeys.put("layout/activity_teacher_select_contact_0", R.layout.activity_teacher_select_contact);
      sKeys.put("layout/activity_team_mute_setting_0", R.layout.activity_team_mute_setting);
      sKeys.put("layout/activity_team_transfer_0", R.layout.activity_team_transfer);
      sKeys.put("layout/activity_temperature_device_bind_0", R.layout.activity_temperature_device_bind);
      sKeys.put("layout/activity_temperature_device_model_select_0", R.layout.activity_temperature_device_model_select);
      sKeys.put("layout/activity_temperature_usehelp_0", R.layout.activity_temperature_usehelp);
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      sKeys.put("layout/activity_transfer_list_0", R.layout.activity_transfer_list);
      sKeys.put("layout/activity_video_record_0", R.layout.activity_video_record);
      sKeys.put("layout/activity_video_trim_0", R.layout.activity_video_trim);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      // This key and the activity_workbench case in the third switch method must carry the same
      // string, even though the two tables are indexed differently.
      sKeys.put("layout/activity_workbench_0", R.layout.activity_workbench);
      sKeys.put("layout/activity_workbench_set_0", R.layout.activity_workbench_set);
      sKeys.put("layout/fragment_baby_online_class_camera_0", R.layout.fragment_baby_online_class_camera);
      sKeys.put("layout/fragment_baby_online_full_screen_video_play_0", R.layout.fragment_baby_online_full_screen_video_play);
      sKeys.put("layout/fragment_cate_module_list_0", R.layout.fragment_cate_module_list);
      sKeys.put("layout/fragment_cloud_file_download_0", R.layout.fragment_cloud_file_download);
      sKeys.put("layout/fragment_cloud_file_upload_0", R.layout.fragment_cloud_file_upload);
      sKeys.put("layout/fragment_moment_comment_0", R.layout.fragment_moment_comment);
      sKeys.put("layout/fragment_moment_like_0", R.layout.fragment_moment_like);
      sKeys.put("layout/fragment_moment_list_0", R.layout.fragment_moment_list);
      sKeys.put("layout/fragment_moment_photos_0", R.layout.fragment_moment_photos);
      sKeys.put("layout/fragment_moment_read_user_0", R.layout.fragment_moment_read_user);
      sKeys.put("layout/fragment_moment_text_template_list_0", R.layout.fragment_moment_text_template_list);
      sKeys.put("layout/fragment_month_watch_statistics_0", R.layout.fragment_month_watch_statistics);
      sKeys.put("layout/fragment_parent_campus_0", R.layout.fragment_parent_campus);
      sKeys.put("layout/fragment_parent_message_0", R.layout.fragment_parent_message);
      sKeys.put("layout/fragment_parent_my_0", R.layout.fragment_parent_my);
      sKeys.put("layout/fragment_parent_time_0", R.layout.fragment_parent_time);
      sKeys.put("layout/fragment_school_bus_statistics_0", R.layout.fragment_school_bus_statistics);
      sKeys.put("layout/fragment_sunshine_baby_product_introduction_0", R.layout.fragment_sunshine_baby_product_introduction);
      sKeys.put("layout/fragment_teacher_campus_0", R.layout.fragment_teacher_campus);
      sKeys.put("layout/fragment_teacher_message_0", R.layout.fragment_teacher_message);
      sKeys.put("layout/fragment_teacher_my_0", R.layout.fragment_teacher_my);
      sKeys.put("layout/fragment_teacher_resources_0", R.layout.fragment_teacher_resources);
      sKeys.put("layout/fragment_today_watch_statistics_0", R.layout.fragment_today_watch_statistics);
      sKeys.put("layout/fragment_week_watch_statistics_0", R.layout.fragment_week_watch_statistics);
      sKeys.put("layout/fragment_workbench_0", R.layout.fragment_workbench);
      sKeys.put("layout/hc_ad_feed_bottom_pic_0", R.layout.hc_ad_feed_bottom_pic);
      sKeys.put("layout/hc_ad_feed_float_0", R.layout.hc_ad_feed_float);
      sKeys.put("layout/hc_ad_interstitial_image_0", R.layout.hc_ad_interstitial_image);
      sKeys.put("layout/hc_ad_interstitial_video_0", R.layout.hc_ad_interstitial_video);
      sKeys.put("layout/hc_ad_reward_video_0", R.layout.hc_ad_reward_video);
      sKeys.put("layout/hc_ad_splash_image_horizontal_layout_0", R.layout.hc_ad_splash_image_horizontal_layout);
      sKeys.put("layout/hc_ad_splash_image_vertical_layout_0", R.layout.hc_ad_splash_image_vertical_layout);
      sKeys.put("layout/hc_ad_splash_video_layout_0", R.layout.hc_ad_splash_video_layout);
      sKeys.put("layout/item_baby_online_parent_watch_0", R.layout.item_baby_online_parent_watch);
      sKeys.put("layout/item_im_search_0", R.layout.item_im_search);
      sKeys.put("layout/item_moment_photo_list_0", R.layout.item_moment_photo_list);
      sKeys.put("layout/item_my_ad_entrance_0", R.layout.item_my_ad_entrance);
      sKeys.put("layout/item_school_bus_statistics_0", R.layout.item_school_bus_statistics);
      sKeys.put("layout/popup_cloud_file_menu_0", R.layout.popup_cloud_file_menu);
      sKeys.put("layout/popup_cloud_folder_menu_0", R.layout.popup_cloud_folder_menu);
      sKeys.put("layout/popup_date_wheel_view_0", R.layout.popup_date_wheel_view);
      sKeys.put("layout/popup_linkage_wheel_view_0", R.layout.popup_linkage_wheel_view);
      sKeys.put("layout/popup_option_wheel_view_0", R.layout.popup_option_wheel_view);
      sKeys.put("layout/popup_time_wheel_view_0", R.layout.popup_time_wheel_view);
      sKeys.put("layout/view_empty_0", R.layout.view_empty);
      sKeys.put("layout/view_guide_first_open_teacher_campus_step1_0", R.layout.view_guide_first_open_teacher_campus_step1);
      // Last entry. A layout present in the switch cases but absent here makes getLayoutId return
      // 0 for its tag.
      sKeys.put("layout/view_recycle_0", R.layout.view_recycle);
    }
  }
}
