/*
 * Maps Android layout resource ids and view tag strings to the data binding classes for 66
 * layouts, and maps binding variable ids to their names. A call to getDataBinder passes a layout
 * resource id. The static INTERNAL_LAYOUT_ID_LOOKUP table turns that id into a small local number
 * from 1 to 66, and a switch on that number picks the layout. The root view's tag must then equal
 * that layout's "layout/<name>_0" string before the matching BindingImpl is built. getLayoutId
 * runs the other way, from such a tag string back to the resource id, through InnerLayoutIdLookup.
 * All three tables are filled in static initializers when the class loads, before any of these
 * methods can run.
 */
package com.torretix.online;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.databinding.ActivityMainBindingImpl;
import com.torretix.online.databinding.AdapterAiLessonItemBindingImpl;
import com.torretix.online.databinding.AdapterInformationItemBindingImpl;
import com.torretix.online.databinding.AdapterItemCurriculum2BindingImpl;
import com.torretix.online.databinding.AdapterItemCurriculumBindingImpl;
import com.torretix.online.databinding.AdapterItemFamilyAccountBindingImpl;
import com.torretix.online.databinding.AdapterItemFixOrderBindingImpl;
import com.torretix.online.databinding.AdapterItemFixOrderCancelBindingImpl;
import com.torretix.online.databinding.AdapterItemImagePreviewBindingImpl;
import com.torretix.online.databinding.AdapterItemLessonHistoryBindingImpl;
import com.torretix.online.databinding.AdapterItemLessonHistoryNewBindingImpl;
import com.torretix.online.databinding.AdapterItemQaMessageDetailBindingImpl;
import com.torretix.online.databinding.AdapterItemTicketBindingImpl;
import com.torretix.online.databinding.AdapterQaItemBindingImpl;
import com.torretix.online.databinding.AdapterQaMessageDetailHeaderBindingImpl;
import com.torretix.online.databinding.AdapterQmessageItemBindingImpl;
import com.torretix.online.databinding.AdapterSelectAiLessonItemBindingImpl;
import com.torretix.online.databinding.DialogChooseCurriculumItemBindingImpl;
import com.torretix.online.databinding.DialogReserveOkBindingImpl;
import com.torretix.online.databinding.DialogReserveOkCopyBindingImpl;
import com.torretix.online.databinding.DialogSelectCurriculumTypeLayoutBindingImpl;
import com.torretix.online.databinding.DialogSelectTeacherFixTimeLayoutBindingImpl;
import com.torretix.online.databinding.DialogSelectTeacherTimeLayoutBindingImpl;
import com.torretix.online.databinding.DialogSelectTeacherTimeSpecialLessonLayoutBindingImpl;
import com.torretix.online.databinding.DialogSelectTeacherTypeLayoutBindingImpl;
import com.torretix.online.databinding.DialogShowChooseCurriculumBindingImpl;
import com.torretix.online.databinding.DialogShowReserveBindingImpl;
import com.torretix.online.databinding.DialogShowReserveSpecialBindingImpl;
import com.torretix.online.databinding.FrLoginEmailCardBindingImpl;
import com.torretix.online.databinding.FrLoginPhoneCardBindingImpl;
import com.torretix.online.databinding.FragmentAiLessonBindingImpl;
import com.torretix.online.databinding.FragmentCancelLessonNewBindingImpl;
import com.torretix.online.databinding.FragmentCommonCurriculumBindingImpl;
import com.torretix.online.databinding.FragmentFixOrderListBindingImpl;
import com.torretix.online.databinding.FragmentHistoryHeaderAdultNewBindingImpl;
import com.torretix.online.databinding.FragmentHistoryHeaderBindingImpl;
import com.torretix.online.databinding.FragmentHistoryHeaderNewBindingImpl;
import com.torretix.online.databinding.FragmentHistorySearchBindingImpl;
import com.torretix.online.databinding.FragmentHistorySearchNewBindingImpl;
import com.torretix.online.databinding.FragmentInformationDetailBindingImpl;
import com.torretix.online.databinding.FragmentLandingBindingImpl;
import com.torretix.online.databinding.FragmentLessonGroupBindingImpl;
import com.torretix.online.databinding.FragmentLessonRequestBindingImpl;
import com.torretix.online.databinding.FragmentLessonReserveOkBindingImpl;
import com.torretix.online.databinding.FragmentListBindingImpl;
import com.torretix.online.databinding.FragmentLoginPhoneEmailBindingImpl;
import com.torretix.online.databinding.FragmentManageAccountBindingImpl;
import com.torretix.online.databinding.FragmentManageAccountDeleteAccountCheckBindingImpl;
import com.torretix.online.databinding.FragmentManageAccountVerificationDeleteAccountBindingImpl;
import com.torretix.online.databinding.FragmentMessageCenterBindingImpl;
import com.torretix.online.databinding.FragmentMyBindingImpl;
import com.torretix.online.databinding.FragmentMyNewBindingImpl;
import com.torretix.online.databinding.FragmentProfileBindingImpl;
import com.torretix.online.databinding.FragmentProfileNewBindingImpl;
import com.torretix.online.databinding.FragmentQMessageDetailBindingImpl;
import com.torretix.online.databinding.FragmentQaMessageDetailBindingImpl;
import com.torretix.online.databinding.FragmentQaRaiseBindingImpl;
import com.torretix.online.databinding.FragmentReserveFixLessonBindingImpl;
import com.torretix.online.databinding.FragmentSelectAiLessonBindingImpl;
import com.torretix.online.databinding.FragmentSettingsBindingImpl;
import com.torretix.online.databinding.FragmentSettingsNewBindingImpl;
import com.torretix.online.databinding.FragmentTeacherDetailBindingImpl;
import com.torretix.online.databinding.FragmentTeacherSearchBindingImpl;
import com.torretix.online.databinding.MyHeaderAdultLayoutBindingImpl;
import com.torretix.online.databinding.MyHeaderChildLayoutBindingImpl;
import com.torretix.online.databinding.PopwinSupplierListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Four places must stay in step. Each local constant below appears once as a value in
 * INTERNAL_LAYOUT_ID_LOOKUP and once as a case label in getDataBinder. Each tag string in that
 * switch appears again as a key in InnerLayoutIdLookup. If a layout is left out of the first
 * table, getDataBinder returns null for it. If its tag is left out of the last table, getLayoutId
 * returns 0 for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder treats 0 as "not one of these layouts", so a layout given the number 0
   * could never be bound.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  /**
   * The numbers rise by one in the alphabetical order of the layout names as written. That is also
   * the order of the put calls and the switch cases. The switch only needs each number to be
   * distinct; nothing reads the order.
   */
  private static final int LAYOUT_ADAPTERAILESSONITEM = 2;

  private static final int LAYOUT_ADAPTERINFORMATIONITEM = 3;

  private static final int LAYOUT_ADAPTERITEMCURRICULUM = 4;

  /**
   * This is 5, while LAYOUT_ADAPTERITEMCURRICULUM is 4. The two names differ only by the trailing
   * 2, which carries into their tags "layout/adapter_item_curriculum_0" and
   * "layout/adapter_item_curriculum2_0". A view inflated from one of them cannot pass the other's
   * tag check.
   */
  private static final int LAYOUT_ADAPTERITEMCURRICULUM2 = 5;

  private static final int LAYOUT_ADAPTERITEMFAMILYACCOUNT = 6;

  private static final int LAYOUT_ADAPTERITEMFIXORDER = 7;

  /**
   * adapter_item_fix_order_cancel has its own number, 8, next to adapter_item_fix_order at 7. Each
   * has its own case, its own tag string and its own BindingImpl class.
   */
  private static final int LAYOUT_ADAPTERITEMFIXORDERCANCEL = 8;

  private static final int LAYOUT_ADAPTERITEMIMAGEPREVIEW = 9;

  private static final int LAYOUT_ADAPTERITEMLESSONHISTORY = 10;

  private static final int LAYOUT_ADAPTERITEMLESSONHISTORYNEW = 11;

  private static final int LAYOUT_ADAPTERITEMQAMESSAGEDETAIL = 12;

  private static final int LAYOUT_ADAPTERITEMTICKET = 13;

  private static final int LAYOUT_ADAPTERQAITEM = 14;

  private static final int LAYOUT_ADAPTERQAMESSAGEDETAILHEADER = 15;

  private static final int LAYOUT_ADAPTERQMESSAGEITEM = 16;

  private static final int LAYOUT_ADAPTERSELECTAILESSONITEM = 17;

  private static final int LAYOUT_DIALOGCHOOSECURRICULUMITEM = 18;

  private static final int LAYOUT_DIALOGRESERVEOK = 19;

  /**
   * dialog_reserve_ok_copy is a separate layout from dialog_reserve_ok (19), with its own number
   * 20. It binds to DialogReserveOkCopyBindingImpl, not to the non-copy class.
   */
  private static final int LAYOUT_DIALOGRESERVEOKCOPY = 20;

  private static final int LAYOUT_DIALOGSELECTCURRICULUMTYPELAYOUT = 21;

  private static final int LAYOUT_DIALOGSELECTTEACHERFIXTIMELAYOUT = 22;

  private static final int LAYOUT_DIALOGSELECTTEACHERTIMELAYOUT = 23;

  /**
   * The special-lesson time dialog (24) sits between the plain time dialog (23) and the type
   * dialog (25). In character order "special" comes after "layout" and before "type", so the
   * shared prefix does not make the numbers adjacent by meaning.
   */
  private static final int LAYOUT_DIALOGSELECTTEACHERTIMESPECIALLESSONLAYOUT = 24;

  private static final int LAYOUT_DIALOGSELECTTEACHERTYPELAYOUT = 25;

  private static final int LAYOUT_DIALOGSHOWCHOOSECURRICULUM = 26;

  private static final int LAYOUT_DIALOGSHOWRESERVE = 27;

  private static final int LAYOUT_DIALOGSHOWRESERVESPECIAL = 28;

  /**
   * fr_login_email_card and fr_login_phone_card take 29 and 30, ahead of every fragment_ layout.
   * In plain character order "_" sorts before "a", so "fr_" comes before "fra" in the alphabetical
   * sequence the numbers follow.
   */
  private static final int LAYOUT_FRLOGINEMAILCARD = 29;

  private static final int LAYOUT_FRLOGINPHONECARD = 30;

  private static final int LAYOUT_FRAGMENTAILESSON = 31;

  private static final int LAYOUT_FRAGMENTCANCELLESSONNEW = 32;

  private static final int LAYOUT_FRAGMENTCOMMONCURRICULUM = 33;

  private static final int LAYOUT_FRAGMENTFIXORDERLIST = 34;

  private static final int LAYOUT_FRAGMENTHISTORYHEADER = 35;

  /**
   * Three history header layouts use 35, 36 and 37. "_adult_new" sorts before "_new" because "a"
   * comes before "n", which is why the adult variant takes the middle number.
   */
  private static final int LAYOUT_FRAGMENTHISTORYHEADERADULTNEW = 36;

  private static final int LAYOUT_FRAGMENTHISTORYHEADERNEW = 37;

  private static final int LAYOUT_FRAGMENTHISTORYSEARCH = 38;

  private static final int LAYOUT_FRAGMENTHISTORYSEARCHNEW = 39;

  private static final int LAYOUT_FRAGMENTINFORMATIONDETAIL = 40;

  private static final int LAYOUT_FRAGMENTLANDING = 41;

  private static final int LAYOUT_FRAGMENTLESSONGROUP = 42;

  private static final int LAYOUT_FRAGMENTLESSONREQUEST = 43;

  private static final int LAYOUT_FRAGMENTLESSONRESERVEOK = 44;

  private static final int LAYOUT_FRAGMENTLIST = 45;

  private static final int LAYOUT_FRAGMENTLOGINPHONEEMAIL = 46;

  private static final int LAYOUT_FRAGMENTMANAGEACCOUNT = 47;

  private static final int LAYOUT_FRAGMENTMANAGEACCOUNTDELETEACCOUNTCHECK = 48;

  private static final int LAYOUT_FRAGMENTMANAGEACCOUNTVERIFICATIONDELETEACCOUNT = 49;

  private static final int LAYOUT_FRAGMENTMESSAGECENTER = 50;

  private static final int LAYOUT_FRAGMENTMY = 51;

  private static final int LAYOUT_FRAGMENTMYNEW = 52;

  private static final int LAYOUT_FRAGMENTPROFILE = 53;

  private static final int LAYOUT_FRAGMENTPROFILENEW = 54;

  /**
   * fragment_q_message_detail (55) and fragment_qa_message_detail (56) differ by one letter. Their
   * tags, cases and binding classes are all distinct, so mixing them up raises
   * IllegalArgumentException rather than binding the wrong class.
   */
  private static final int LAYOUT_FRAGMENTQMESSAGEDETAIL = 55;

  private static final int LAYOUT_FRAGMENTQAMESSAGEDETAIL = 56;

  private static final int LAYOUT_FRAGMENTQARAISE = 57;

  private static final int LAYOUT_FRAGMENTRESERVEFIXLESSON = 58;

  private static final int LAYOUT_FRAGMENTSELECTAILESSON = 59;

  private static final int LAYOUT_FRAGMENTSETTINGS = 60;

  private static final int LAYOUT_FRAGMENTSETTINGSNEW = 61;

  private static final int LAYOUT_FRAGMENTTEACHERDETAIL = 62;

  private static final int LAYOUT_FRAGMENTTEACHERSEARCH = 63;

  private static final int LAYOUT_MYHEADERADULTLAYOUT = 64;

  private static final int LAYOUT_MYHEADERCHILDLAYOUT = 65;

  /**
   * The last number is 66. That equals the capacity given to INTERNAL_LAYOUT_ID_LOOKUP and to
   * InnerLayoutIdLookup.sKeys, and the number of put calls in each. A further layout would take
   * 67.
   */
  private static final int LAYOUT_POPWINSUPPLIERLIST = 66;

  /**
   * The keys are the app's R.layout resource ids and the values are the local numbers above. With
   * an initial capacity of 66, all 66 put calls fit without the backing arrays growing. Looking up
   * any resource id not listed here yields SparseIntArray's default of 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(66);

  static {
    // Each put pairs one resource id with one local number. If two lines used the same resource
    // id, the later put would overwrite the earlier one, and the earlier layout could no longer be
    // reached in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_ai_lesson_item, LAYOUT_ADAPTERAILESSONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_information_item, LAYOUT_ADAPTERINFORMATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_item_curriculum, LAYOUT_ADAPTERITEMCURRICULUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_item_curriculum2, LAYOUT_ADAPTERITEMCURRICULUM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_item_family_account, LAYOUT_ADAPTERITEMFAMILYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_item_fix_order, LAYOUT_ADAPTERITEMFIXORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_item_fix_order_cancel, LAYOUT_ADAPTERITEMFIXORDERCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_item_image_preview, LAYOUT_ADAPTERITEMIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_item_lesson_history, LAYOUT_ADAPTERITEMLESSONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_item_lesson_history_new, LAYOUT_ADAPTERITEMLESSONHISTORYNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_item_qa_message_detail, LAYOUT_ADAPTERITEMQAMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_item_ticket, LAYOUT_ADAPTERITEMTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_qa_item, LAYOUT_ADAPTERQAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_qa_message_detail_header, LAYOUT_ADAPTERQAMESSAGEDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_qmessage_item, LAYOUT_ADAPTERQMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.adapter_select_ai_lesson_item, LAYOUT_ADAPTERSELECTAILESSONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.dialog_choose_curriculum_item, LAYOUT_DIALOGCHOOSECURRICULUMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.dialog_reserve_ok, LAYOUT_DIALOGRESERVEOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.dialog_reserve_ok_copy, LAYOUT_DIALOGRESERVEOKCOPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.dialog_select_curriculum_type_layout, LAYOUT_DIALOGSELECTCURRICULUMTYPELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.dialog_select_teacher_fix_time_layout, LAYOUT_DIALOGSELECTTEACHERFIXTIMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.dialog_select_teacher_time_layout, LAYOUT_DIALOGSELECTTEACHERTIMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.dialog_select_teacher_time_special_lesson_layout, LAYOUT_DIALOGSELECTTEACHERTIMESPECIALLESSONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.dialog_select_teacher_type_layout, LAYOUT_DIALOGSELECTTEACHERTYPELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.dialog_show_choose_curriculum, LAYOUT_DIALOGSHOWCHOOSECURRICULUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.dialog_show_reserve, LAYOUT_DIALOGSHOWRESERVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.dialog_show_reserve_special, LAYOUT_DIALOGSHOWRESERVESPECIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fr_login_email_card, LAYOUT_FRLOGINEMAILCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fr_login_phone_card, LAYOUT_FRLOGINPHONECARD);
    // The keys come from the app's R class, so they are resource ids and not the numbers 1 to 66.
    // Only the values are small and dense, which is what lets the switch use plain integer case
    // labels.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_ai_lesson, LAYOUT_FRAGMENTAILESSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_cancel_lesson_new, LAYOUT_FRAGMENTCANCELLESSONNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_common_curriculum, LAYOUT_FRAGMENTCOMMONCURRICULUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_fix_order_list, LAYOUT_FRAGMENTFIXORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_history_header, LAYOUT_FRAGMENTHISTORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_history_header_adult_new, LAYOUT_FRAGMENTHISTORYHEADERADULTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_history_header_new, LAYOUT_FRAGMENTHISTORYHEADERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_history_search, LAYOUT_FRAGMENTHISTORYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_history_search_new, LAYOUT_FRAGMENTHISTORYSEARCHNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_information_detail, LAYOUT_FRAGMENTINFORMATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_landing, LAYOUT_FRAGMENTLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_lesson_group, LAYOUT_FRAGMENTLESSONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_lesson_request, LAYOUT_FRAGMENTLESSONREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_lesson_reserve_ok, LAYOUT_FRAGMENTLESSONRESERVEOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_list, LAYOUT_FRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_login_phone_email, LAYOUT_FRAGMENTLOGINPHONEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_manage_account, LAYOUT_FRAGMENTMANAGEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_manage_account_delete_account_check, LAYOUT_FRAGMENTMANAGEACCOUNTDELETEACCOUNTCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_manage_account_verification_delete_account, LAYOUT_FRAGMENTMANAGEACCOUNTVERIFICATIONDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_message_center, LAYOUT_FRAGMENTMESSAGECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_my_new, LAYOUT_FRAGMENTMYNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_profile_new, LAYOUT_FRAGMENTPROFILENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_q_message_detail, LAYOUT_FRAGMENTQMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_qa_message_detail, LAYOUT_FRAGMENTQAMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_qa_raise, LAYOUT_FRAGMENTQARAISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_reserve_fix_lesson, LAYOUT_FRAGMENTRESERVEFIXLESSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_select_ai_lesson, LAYOUT_FRAGMENTSELECTAILESSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_settings_new, LAYOUT_FRAGMENTSETTINGSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_teacher_detail, LAYOUT_FRAGMENTTEACHERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.fragment_teacher_search, LAYOUT_FRAGMENTTEACHERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.my_header_adult_layout, LAYOUT_MYHEADERADULTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.my_header_child_layout, LAYOUT_MYHEADERCHILDLAYOUT);
    // After this line the table holds 66 keys, one for each local number from 1 to 66.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torretix.online.R.layout.popwin_supplier_list, LAYOUT_POPWINSUPPLIERLIST);
  }

  /**
   * Turns an inflated root view into its binding object. It returns null when layoutId is not one
   * of the 66 listed layouts, which tells the caller that this mapper has no binding for that id.
   * It throws when the layout is known but the view's tag is missing or belongs to a different
   * layout. The component argument goes unchanged to the chosen BindingImpl constructor, together
   * with the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The resource id is translated to its local number. For example, R.layout.fragment_my gives
    // LAYOUT_FRAGMENTMY, which is 51. An id never put into the table gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means an unknown layout, so the tag is never read and control falls through to the
    // final return null. Any positive value here is one of the case labels below.
    if(localizedLayoutId > 0) {
      // Only the tag of the given view is read; no child views are examined. The tag is kept as an
      // Object because View.getTag can hold any type.
      final Object tag = view.getTag();
      // A known layout whose view has no tag counts as an error, not a miss, so this throws
      // instead of returning null. An unknown layout with no tag never gets here, because it
      // already failed the positive check above.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the one string that layout's root must carry. The call is
      // made on the string literal, so a tag that is not a String just fails equals instead of
      // throwing ClassCastException. A mismatch throws IllegalArgumentException, naming the layout
      // and echoing the tag that was received.
      switch(localizedLayoutId) {
        // Worked example: R.layout.activity_main gives local number 1. A view tagged
        // "layout/activity_main_0" then yields an ActivityMainBindingImpl. A view for that layout
        // id tagged "layout/fragment_my_0" reaches the throw below, and the message ends with that
        // received tag.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERAILESSONITEM: {
          if ("layout/adapter_ai_lesson_item_0".equals(tag)) {
            return new AdapterAiLessonItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_ai_lesson_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERINFORMATIONITEM: {
          if ("layout/adapter_information_item_0".equals(tag)) {
            return new AdapterInformationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_information_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCURRICULUM: {
          if ("layout/adapter_item_curriculum_0".equals(tag)) {
            return new AdapterItemCurriculumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_curriculum is invalid. Received: " + tag);
        }
        // This string ends in "curriculum2_0". The tag "layout/adapter_item_curriculum_0" fails it
        // because equals compares the whole string, not a prefix.
        case  LAYOUT_ADAPTERITEMCURRICULUM2: {
          if ("layout/adapter_item_curriculum2_0".equals(tag)) {
            return new AdapterItemCurriculum2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_curriculum2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMFAMILYACCOUNT: {
          if ("layout/adapter_item_family_account_0".equals(tag)) {
            return new AdapterItemFamilyAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_family_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMFIXORDER: {
          if ("layout/adapter_item_fix_order_0".equals(tag)) {
            return new AdapterItemFixOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_fix_order is invalid. Received: " + tag);
        }
        // A view inflated from adapter_item_fix_order carries the shorter tag
        // "layout/adapter_item_fix_order_0". That tag fails this check, so passing the cancel
        // layout's id with that view throws.
        case  LAYOUT_ADAPTERITEMFIXORDERCANCEL: {
          if ("layout/adapter_item_fix_order_cancel_0".equals(tag)) {
            return new AdapterItemFixOrderCancelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_fix_order_cancel is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMIMAGEPREVIEW: {
          if ("layout/adapter_item_image_preview_0".equals(tag)) {
            return new AdapterItemImagePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_image_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMLESSONHISTORY: {
          if ("layout/adapter_item_lesson_history_0".equals(tag)) {
            return new AdapterItemLessonHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_lesson_history is invalid. Received: " + tag);
        }
        // The "_new" variant of the lesson history item has its own number (11), class and tag,
        // separate from adapter_item_lesson_history (10).
        case  LAYOUT_ADAPTERITEMLESSONHISTORYNEW: {
          if ("layout/adapter_item_lesson_history_new_0".equals(tag)) {
            return new AdapterItemLessonHistoryNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_lesson_history_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMQAMESSAGEDETAIL: {
          if ("layout/adapter_item_qa_message_detail_0".equals(tag)) {
            return new AdapterItemQaMessageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_qa_message_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMTICKET: {
          if ("layout/adapter_item_ticket_0".equals(tag)) {
            return new AdapterItemTicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_ticket is invalid. Received: " + tag);
        }
        // adapter_qa_item (14) and adapter_qmessage_item (16) are separate layouts with separate
        // binding classes. Only the exact tag for each one passes its own case.
        case  LAYOUT_ADAPTERQAITEM: {
          if ("layout/adapter_qa_item_0".equals(tag)) {
            return new AdapterQaItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_qa_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERQAMESSAGEDETAILHEADER: {
          if ("layout/adapter_qa_message_detail_header_0".equals(tag)) {
            return new AdapterQaMessageDetailHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_qa_message_detail_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERQMESSAGEITEM: {
          if ("layout/adapter_qmessage_item_0".equals(tag)) {
            return new AdapterQmessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_qmessage_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSELECTAILESSONITEM: {
          if ("layout/adapter_select_ai_lesson_item_0".equals(tag)) {
            return new AdapterSelectAiLessonItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_select_ai_lesson_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHOOSECURRICULUMITEM: {
          if ("layout/dialog_choose_curriculum_item_0".equals(tag)) {
            return new DialogChooseCurriculumItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_choose_curriculum_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESERVEOK: {
          if ("layout/dialog_reserve_ok_0".equals(tag)) {
            return new DialogReserveOkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reserve_ok is invalid. Received: " + tag);
        }
        // The copy dialog builds DialogReserveOkCopyBindingImpl. The string must end in "_copy_0",
        // so a dialog_reserve_ok view is rejected here even though the two names share a prefix.
        case  LAYOUT_DIALOGRESERVEOKCOPY: {
          if ("layout/dialog_reserve_ok_copy_0".equals(tag)) {
            return new DialogReserveOkCopyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reserve_ok_copy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTCURRICULUMTYPELAYOUT: {
          if ("layout/dialog_select_curriculum_type_layout_0".equals(tag)) {
            return new DialogSelectCurriculumTypeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_curriculum_type_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTTEACHERFIXTIMELAYOUT: {
          if ("layout/dialog_select_teacher_fix_time_layout_0".equals(tag)) {
            return new DialogSelectTeacherFixTimeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_teacher_fix_time_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTTEACHERTIMELAYOUT: {
          if ("layout/dialog_select_teacher_time_layout_0".equals(tag)) {
            return new DialogSelectTeacherTimeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_teacher_time_layout is invalid. Received: " + tag);
        }
        // The longest layout name in this switch. It follows the same "layout/" + name + "_0"
        // pattern as every other case, with no shortening.
        case  LAYOUT_DIALOGSELECTTEACHERTIMESPECIALLESSONLAYOUT: {
          if ("layout/dialog_select_teacher_time_special_lesson_layout_0".equals(tag)) {
            return new DialogSelectTeacherTimeSpecialLessonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_teacher_time_special_lesson_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTTEACHERTYPELAYOUT: {
          if ("layout/dialog_select_teacher_type_layout_0".equals(tag)) {
            return new DialogSelectTeacherTypeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_teacher_type_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOWCHOOSECURRICULUM: {
          if ("layout/dialog_show_choose_curriculum_0".equals(tag)) {
            return new DialogShowChooseCurriculumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_show_choose_curriculum is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOWRESERVE: {
          if ("layout/dialog_show_reserve_0".equals(tag)) {
            return new DialogShowReserveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_show_reserve is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOWRESERVESPECIAL: {
          if ("layout/dialog_show_reserve_special_0".equals(tag)) {
            return new DialogShowReserveSpecialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_show_reserve_special is invalid. Received: " + tag);
        }
        // The fr_ layouts are bound the same way as the fragment_ ones. Their tag strings start
        // with "layout/fr_", and their classes start with Fr rather than Fragment.
        case  LAYOUT_FRLOGINEMAILCARD: {
          if ("layout/fr_login_email_card_0".equals(tag)) {
            return new FrLoginEmailCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fr_login_email_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRLOGINPHONECARD: {
          if ("layout/fr_login_phone_card_0".equals(tag)) {
            return new FrLoginPhoneCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fr_login_phone_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAILESSON: {
          if ("layout/fragment_ai_lesson_0".equals(tag)) {
            return new FragmentAiLessonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_lesson is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCANCELLESSONNEW: {
          if ("layout/fragment_cancel_lesson_new_0".equals(tag)) {
            return new FragmentCancelLessonNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cancel_lesson_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONCURRICULUM: {
          if ("layout/fragment_common_curriculum_0".equals(tag)) {
            return new FragmentCommonCurriculumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_curriculum is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIXORDERLIST: {
          if ("layout/fragment_fix_order_list_0".equals(tag)) {
            return new FragmentFixOrderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fix_order_list is invalid. Received: " + tag);
        }
        // Three history header layouts follow in this case and the next two. Each tag is matched
        // in full, so "layout/fragment_history_header_0" never selects the adult_new or new
        // variant.
        case  LAYOUT_FRAGMENTHISTORYHEADER: {
          if ("layout/fragment_history_header_0".equals(tag)) {
            return new FragmentHistoryHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYHEADERADULTNEW: {
          if ("layout/fragment_history_header_adult_new_0".equals(tag)) {
            return new FragmentHistoryHeaderAdultNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_header_adult_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYHEADERNEW: {
          if ("layout/fragment_history_header_new_0".equals(tag)) {
            return new FragmentHistoryHeaderNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_header_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYSEARCH: {
          if ("layout/fragment_history_search_0".equals(tag)) {
            return new FragmentHistorySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYSEARCHNEW: {
          if ("layout/fragment_history_search_new_0".equals(tag)) {
            return new FragmentHistorySearchNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_search_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFORMATIONDETAIL: {
          if ("layout/fragment_information_detail_0".equals(tag)) {
            return new FragmentInformationDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_information_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANDING: {
          if ("layout/fragment_landing_0".equals(tag)) {
            return new FragmentLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLESSONGROUP: {
          if ("layout/fragment_lesson_group_0".equals(tag)) {
            return new FragmentLessonGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lesson_group is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLESSONREQUEST: {
          if ("layout/fragment_lesson_request_0".equals(tag)) {
            return new FragmentLessonRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lesson_request is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLESSONRESERVEOK: {
          if ("layout/fragment_lesson_reserve_ok_0".equals(tag)) {
            return new FragmentLessonReserveOkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lesson_reserve_ok is invalid. Received: " + tag);
        }
        // fragment_list is the shortest fragment_ name here. Its tag "layout/fragment_list_0"
        // still has to match exactly, with no partial or prefix matching.
        case  LAYOUT_FRAGMENTLIST: {
          if ("layout/fragment_list_0".equals(tag)) {
            return new FragmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINPHONEEMAIL: {
          if ("layout/fragment_login_phone_email_0".equals(tag)) {
            return new FragmentLoginPhoneEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_phone_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANAGEACCOUNT: {
          if ("layout/fragment_manage_account_0".equals(tag)) {
            return new FragmentManageAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_account is invalid. Received: " + tag);
        }
        // The two account-deletion layouts (48 and 49) follow fragment_manage_account (47). Each
        // of the three has its own binding class, chosen only by its own tag.
        case  LAYOUT_FRAGMENTMANAGEACCOUNTDELETEACCOUNTCHECK: {
          if ("layout/fragment_manage_account_delete_account_check_0".equals(tag)) {
            return new FragmentManageAccountDeleteAccountCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_account_delete_account_check is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANAGEACCOUNTVERIFICATIONDELETEACCOUNT: {
          if ("layout/fragment_manage_account_verification_delete_account_0".equals(tag)) {
            return new FragmentManageAccountVerificationDeleteAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_account_verification_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGECENTER: {
          if ("layout/fragment_message_center_0".equals(tag)) {
            return new FragmentMessageCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_center is invalid. Received: " + tag);
        }
        // fragment_my (51) and fragment_my_new (52) are separate. A view tagged
        // "layout/fragment_my_new_0" that arrives with R.layout.fragment_my throws instead of
        // binding either class.
        case  LAYOUT_FRAGMENTMY: {
          if ("layout/fragment_my_0".equals(tag)) {
            return new FragmentMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYNEW: {
          if ("layout/fragment_my_new_0".equals(tag)) {
            return new FragmentMyNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILENEW: {
          if ("layout/fragment_profile_new_0".equals(tag)) {
            return new FragmentProfileNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_new is invalid. Received: " + tag);
        }
        // This case is for fragment_q_message_detail, with no "a" after the q. Its neighbour at 56
        // uses the tag "layout/fragment_qa_message_detail_0", which this check rejects.
        case  LAYOUT_FRAGMENTQMESSAGEDETAIL: {
          if ("layout/fragment_q_message_detail_0".equals(tag)) {
            return new FragmentQMessageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_q_message_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQAMESSAGEDETAIL: {
          if ("layout/fragment_qa_message_detail_0".equals(tag)) {
            return new FragmentQaMessageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qa_message_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQARAISE: {
          if ("layout/fragment_qa_raise_0".equals(tag)) {
            return new FragmentQaRaiseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qa_raise is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESERVEFIXLESSON: {
          if ("layout/fragment_reserve_fix_lesson_0".equals(tag)) {
            return new FragmentReserveFixLessonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reserve_fix_lesson is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTAILESSON: {
          if ("layout/fragment_select_ai_lesson_0".equals(tag)) {
            return new FragmentSelectAiLessonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_ai_lesson is invalid. Received: " + tag);
        }
        // fragment_settings (60) and fragment_settings_new (61) each have their own case, so their
        // binding classes are never swapped.
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSNEW: {
          if ("layout/fragment_settings_new_0".equals(tag)) {
            return new FragmentSettingsNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEACHERDETAIL: {
          if ("layout/fragment_teacher_detail_0".equals(tag)) {
            return new FragmentTeacherDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_teacher_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEACHERSEARCH: {
          if ("layout/fragment_teacher_search_0".equals(tag)) {
            return new FragmentTeacherSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_teacher_search is invalid. Received: " + tag);
        }
        // The adult (64) and child (65) header layouts use separate classes. The id passed in and
        // the root view's tag must both name the same one of them.
        case  LAYOUT_MYHEADERADULTLAYOUT: {
          if ("layout/my_header_adult_layout_0".equals(tag)) {
            return new MyHeaderAdultLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_header_adult_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MYHEADERCHILDLAYOUT: {
          if ("layout/my_header_child_layout_0".equals(tag)) {
            return new MyHeaderChildLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_header_child_layout is invalid. Received: " + tag);
        }
        // This is the last case. The table only ever yields 0 or a number from 1 to 66, and each
        // of those numbers has a case, so no default branch is present.
        case  LAYOUT_POPWINSUPPLIERLIST: {
          if ("layout/popwin_supplier_list_0".equals(tag)) {
            return new PopwinSupplierListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popwin_supplier_list is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when the local number is 0. Every case above either returns a
    // binding or throws.
    return null;
  }

  /**
   * Handles a layout inflated as several root views. It returns null for a null or empty array,
   * and it also returns null after checking the first view's tag, so this overload never produces
   * a binding for any of these layouts. Its only other outcome is the RuntimeException when a
   * listed layout's first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes before views[0] is read. An empty array would otherwise throw
    // ArrayIndexOutOfBoundsException, and a null array would throw NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload. Any id not listed gives 0, and the tag is
    // then skipped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; later entries in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here.
    return null;
  }

  /**
   * Works as the inverse of the tag checks. Given a tag such as "layout/fragment_settings_new_0",
   * it returns R.layout.fragment_settings_new. A null tag and an unknown tag both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is handled up front so the map lookup is skipped; the result is 0, the same as for an
    // unknown tag.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns a boxed Integer that is null for a missing key. Unboxing that null
    // straight into an int would throw NullPointerException, so the null check comes first.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Example: "layout/dialog_show_reserve_0" returns R.layout.dialog_show_reserve.
    // "layout/dialog_show_reserve" without the "_0" is not a key, so it returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. For example, 8 gives "vm" and
   * 0 gives "_all". Ids outside 0 to 8 give null, because SparseArray.get returns null for a
   * missing key, and that null is returned as it is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, holding one mapper from the androidx base adapters library.
   * The list's initial capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call; this class keeps no reference to it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of the binding variables, keyed by their numeric ids 0 to 8. The private
   * constructor prevents instances, so the table is reached only through the static field.
   */
  public static class InnerBrLookup {
    /**
     * A capacity of 9 equals the number of put calls below, so filling the table never grows its
     * arrays.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0 is "_all". Ids 1 to 8 follow the alphabetical order of the names, from "bean" to
      // "vm".
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "crd");
      sKeys.put(3, "goalEventBean");
      sKeys.put(4, "item");
      // Both "crd" (2) and "rd" (5) are present as separate names. Each id has exactly one name,
      // and convertBrIdToString returns that name.
      sKeys.put(5, "rd");
      sKeys.put(6, "siteconfig");
      sKeys.put(7, "stu");
      sKeys.put(8, "vm");
    }

    private InnerBrLookup() {}
  }

  /**
   * Reverse index used by getLayoutId, from the exact tag strings tested in getDataBinder's switch
   * to the R.layout ids. The strings must stay the same in both places. A tag accepted by the
   * switch but missing here would make getLayoutId return 0 for that layout.
   */
  public static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 66 gives a table of 128 buckets. With the default load factor of 0.75
     * the resize threshold is 96, so the 66 puts below never trigger a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(66);

    static {
      // Each key is "layout/", then the layout name, then "_0". For example,
      // "layout/activity_main_0" maps to R.layout.activity_main, the same pair the first switch
      // case accepts.
      sKeys.put("layout/activity_main_0", com.torretix.online.R.layout.activity_main);
      sKeys.put("layout/adapter_ai_lesson_item_0", com.torretix.online.R.layout.adapter_ai_lesson_item);
      sKeys.put("layout/adapter_information_item_0", com.torretix.online.R.layout.adapter_information_item);
      sKeys.put("layout/adapter_item_curriculum_0", com.torretix.online.R.layout.adapter_item_curriculum);
      // This key, with "curriculum2", and the one above, without the 2, map to different resource
      // ids. A lookup with either tag finds only its own layout.
      sKeys.put("layout/adapter_item_curriculum2_0", com.torretix.online.R.layout.adapter_item_curriculum2);
      sKeys.put("layout/adapter_item_family_account_0", com.torretix.online.R.layout.adapter_item_family_account);
      sKeys.put("layout/adapter_item_fix_order_0", com.torretix.online.R.layout.adapter_item_fix_order);
      sKeys.put("layout/adapter_item_fix_order_cancel_0", com.torretix.online.R.layout.adapter_item_fix_order_cancel);
      sKeys.put("layout/adapter_item_image_preview_0", com.torretix.online.R.layout.adapter_item_image_preview);
      sKeys.put("layout/adapter_item_lesson_history_0", com.torretix.online.R.layout.adapter_item_lesson_history);
      sKeys.put("layout/adapter_item_lesson_history_new_0", com.torretix.online.R.layout.adapter_item_lesson_history_new);
      sKeys.put("layout/adapter_item_qa_message_detail_0", com.torretix.online.R.layout.adapter_item_qa_message_detail);
      sKeys.put("layout/adapter_item_ticket_0", com.torretix.online.R.layout.adapter_item_ticket);
      sKeys.put("layout/adapter_qa_item_0", com.torretix.online.R.layout.adapter_qa_item);
      sKeys.put("layout/adapter_qa_message_detail_header_0", com.torretix.online.R.layout.adapter_qa_message_detail_header);
      sKeys.put("layout/adapter_qmessage_item_0", com.torretix.online.R.layout.adapter_qmessage_item);
      sKeys.put("layout/adapter_select_ai_lesson_item_0", com.torretix.online.R.layout.adapter_select_ai_lesson_item);
      sKeys.put("layout/dialog_choose_curriculum_item_0", com.torretix.online.R.layout.dialog_choose_curriculum_item);
      sKeys.put("layout/dialog_reserve_ok_0", com.torretix.online.R.layout.dialog_reserve_ok);
      // This key includes "_copy" and maps to dialog_reserve_ok_copy, not to dialog_reserve_ok on
      // the line above.
      sKeys.put("layout/dialog_reserve_ok_copy_0", com.torretix.online.R.layout.dialog_reserve_ok_copy);
      sKeys.put("layout/dialog_select_curriculum_type_layout_0", com.torretix.online.R.layout.dialog_select_curriculum_type_layout);
      sKeys.put("layout/dialog_select_teacher_fix_time_layout_0", com.torretix.online.R.layout.dialog_select_teacher_fix_time_layout);
      sKeys.put("layout/dialog_select_teacher_time_layout_0", com.torretix.online.R.layout.dialog_select_teacher_time_layout);
      sKeys.put("layout/dialog_select_teacher_time_special_lesson_layout_0", com.torretix.online.R.layout.dialog_select_teacher_time_special_lesson_layout);
      sKeys.put("layout/dialog_select_teacher_type_layout_0", com.torretix.online.R.layout.dialog_select_teacher_type_layout);
      sKeys.put("layout/dialog_show_choose_curriculum_0", com.torretix.online.R.layout.dialog_show_choose_curriculum);
      sKeys.put("layout/dialog_show_reserve_0", com.torretix.online.R.layout.dialog_show_reserve);
      sKeys.put("layout/dialog_show_reserve_special_0", com.torretix.online.R.layout.dialog_show_reserve_special);
      sKeys.put("layout/fr_login_email_card_0", com.torretix.online.R.layout.fr_login_email_card);
      sKeys.put("layout/fr_login_phone_card_0", com.torretix.online.R.layout.fr_login_phone_card);
      sKeys.put("layout/fragment_ai_lesson_0", com.torretix.online.R.layout.fragment_ai_lesson);
      sKeys.put("layout/fragment_cancel_lesson_new_0", com.torretix.online.R.layout.fragment_cancel_lesson_new);
      sKeys.put("layout/fragment_common_curriculum_0", com.torretix.online.R.layout.fragment_common_curriculum);
      sKeys.put("layout/fragment_fix_order_list_0", com.torretix.online.R.layout.fragment_fix_order_list);
      // The three history header keys are separate. "layout/fragment_history_header_0" resolves
      // only to R.layout.fragment_history_header, never to either "_new" layout.
      sKeys.put("layout/fragment_history_header_0", com.torretix.online.R.layout.fragment_history_header);
      sKeys.put("layout/fragment_history_header_adult_new_0", com.torretix.online.R.layout.fragment_history_header_adult_new);
      sKeys.put("layout/fragment_history_header_new_0", com.torretix.online.R.layout.fragment_history_header_new);
      sKeys.put("layout/fragment_history_search_0", com.torretix.online.R.layout.fragment_history_search);
      sKeys.put("layout/fragment_history_search_new_0", com.torretix.online.R.layout.fragment_history_search_new);
      sKeys.put("layout/fragment_information_detail_0", com.torretix.online.R.layout.fragment_information_detail);
      sKeys.put("layout/fragment_landing_0", com.torretix.online.R.layout.fragment_landing);
      sKeys.put("layout/fragment_lesson_group_0", com.torretix.online.R.layout.fragment_lesson_group);
      sKeys.put("layout/fragment_lesson_request_0", com.torretix.online.R.layout.fragment_lesson_request);
      sKeys.put("layout/fragment_lesson_reserve_ok_0", com.torretix.online.R.layout.fragment_lesson_reserve_ok);
      sKeys.put("layout/fragment_list_0", com.torretix.online.R.layout.fragment_list);
      sKeys.put("layout/fragment_login_phone_email_0", com.torretix.online.R.layout.fragment_login_phone_email);
      sKeys.put("layout/fragment_manage_account_0", com.torretix.online.R.layout.fragment_manage_account);
      sKeys.put("layout/fragment_manage_account_delete_account_check_0", com.torretix.online.R.layout.fragment_manage_account_delete_account_check);
      sKeys.put("layout/fragment_manage_account_verification_delete_account_0", com.torretix.online.R.layout.fragment_manage_account_verification_delete_account);
      sKeys.put("layout/fragment_message_center_0", com.torretix.online.R.layout.fragment_message_center);
      // "layout/fragment_my_0" maps to R.layout.fragment_my. Fed back into getDataBinder, that id
      // gives local number 51 and a FragmentMyBindingImpl, provided the view carries this same
      // tag.
      sKeys.put("layout/fragment_my_0", com.torretix.online.R.layout.fragment_my);
      sKeys.put("layout/fragment_my_new_0", com.torretix.online.R.layout.fragment_my_new);
      sKeys.put("layout/fragment_profile_0", com.torretix.online.R.layout.fragment_profile);
      sKeys.put("layout/fragment_profile_new_0", com.torretix.online.R.layout.fragment_profile_new);
      // The q and qa message detail keys sit next to each other and differ by one letter. Each
      // maps to its own layout id.
      sKeys.put("layout/fragment_q_message_detail_0", com.torretix.online.R.layout.fragment_q_message_detail);
      sKeys.put("layout/fragment_qa_message_detail_0", com.torretix.online.R.layout.fragment_qa_message_detail);
      sKeys.put("layout/fragment_qa_raise_0", com.torretix.online.R.layout.fragment_qa_raise);
      sKeys.put("layout/fragment_reserve_fix_lesson_0", com.torretix.online.R.layout.fragment_reserve_fix_lesson);
      sKeys.put("layout/fragment_select_ai_lesson_0", com.torretix.online.R.layout.fragment_select_ai_lesson);
      sKeys.put("layout/fragment_settings_0", com.torretix.online.R.layout.fragment_settings);
      sKeys.put("layout/fragment_settings_new_0", com.torretix.online.R.layout.fragment_settings_new);
      sKeys.put("layout/fragment_teacher_detail_0", com.torretix.online.R.layout.fragment_teacher_detail);
      sKeys.put("layout/fragment_teacher_search_0", com.torretix.online.R.layout.fragment_teacher_search);
      sKeys.put("layout/my_header_adult_layout_0", com.torretix.online.R.layout.my_header_adult_layout);
      sKeys.put("layout/my_header_child_layout_0", com.torretix.online.R.layout.my_header_child_layout);
      // This is the last of 66 entries, the same count as INTERNAL_LAYOUT_ID_LOOKUP. So every
      // layout id returned here also has a local number in getDataBinder.
      sKeys.put("layout/popwin_supplier_list_0", com.torretix.online.R.layout.popwin_supplier_list);
    }

    /**
     * The private constructor means the class serves only as a holder for the static map and its
     * initializer.
     */
    private InnerLayoutIdLookup() {}
  }
}
