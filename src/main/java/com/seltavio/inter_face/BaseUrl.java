/*
 * Collects as string constants the server addresses the app talks to: a base for uploaded files, a
 * base for the web service, and one path name per service call. Interface fields are implicitly
 * public, static and final, so a class that implements this interface can use every name
 * unqualified. A class builds a request address by joining the service base with a call name, as
 * the password reset screen does with URLS plus forgetpasswordmain.
 */
package com.seltavio.inter_face;

public interface BaseUrl
{
 /**
  * Ends with a slash, so any file name appended to it lands directly under the uploads folder.
  */
 String Image_path="https://api-host.example/webapi/uploads/";

 String GOOGLE_PROJECT_ID="YOUR_GOOGLE_PROJECT_ID";

  /**
   * Each call name below is concatenated to this base with no separator. The trailing slash here
   * is what divides the base from the call name, so URLS plus forgetpasswordmain yields the base
   * followed directly by forgetpasswordmain.
   */
  String URLS="https://api-host.example/webapi/EmproWebServices/";

  /**
   * Call names from here down are bare path segments, not full addresses. Passed to the URL
   * constructor without URLS in front, one throws a MalformedURLException because it has no
   * protocol.
   */
  String URL_VERIFY_OTP="verify_otp";
  /**
   * Holds the same value as customer_details_free_trial, so both names reach the same service
   * call.
   */
  String URL_REQUEST_SMS="customer_details_trial_user";

  String customer_login="customer_login";
   String customer_details_free_trial="customer_details_trial_user";
  String more_url="more_url";
  String task_assign_by_boss="task_assign_by_boss";
  String get_task_list_by_boss="get_task_list_by_boss";
  String get_task_list_pending="get_task_list_pending";
  String get_team_list_by_boss="get_team_list_by_boss";
  String message="message";
  String GetCmsPage="GetCmsPage";
  String GetCmsPage_by_emp="GetCmsPage_by_emp";
  String show_emp_on_map="show_emp_on_map";
  String move_team_to_boss_app="move_team_to_boss_app";
  String forgetpasswordmain="forgetpasswordmain";
 String update_otp_mobile="update_otp_mobile";
  String verify_attendance_by_boss="verify_attendance_by_boss";


 String show_map="show_map";
 String get_attendance_list_by_boss_daydate_wise="get_attendance_list_by_boss_daydate_wise";
 String get_attendance_list_by_boss_day_wise="get_attendance_list_by_boss_daydate_wise";
 String get_work_report_by_boss="get_work_report_by_boss";
 String submit_attendance_by_emp="submit_attendance_by_emp";
 String terms_and_conditon_by_emp="terms_and_conditon_by_emp";
 String get_last_date_attendance="get_last_date_attendance";
 String get_business_type_list="get_business_type_list";

 String Add_new_company_by_boss="Add_new_company_by_boss";
 String get_emp_list="get_emp_list";
 String submit_comments="submit_comments";
  String submit_add_coffeecorner="submit_add_coffeecorner";
  String get_company_list="get_company_list";
  String get_faq="get_faq";
  String get_attendance_report_list="get_attendance_report_list";
  String task_edit_by_boss="task_edit_by_boss";
  String get_commnet_list_by_task="get_commnet_list_by_task";
  String submit_comment_by_boss="submit_comment_by_boss";
  String get_multi_attendance_list="get_multi_attendance_list";
  String submit_attendance_comment_by_boss="submit_attendance_comment_by_boss";
  String get_work_report_by_boss_single_emp="get_work_report_by_boss_single_emp";
  String get_logo="get_logo";
  String get_social="get_social";
  String update_detail_for_cus_database_by_boss="update_detail_for_cus_database_by_boss";
  String update_customer_company="update_customer_company";
  String submit_detail_for_cus_database_by_boss="submit_detail_for_cus_database_by_boss";
  String Customer_change_password="Customer_change_password";
  String delete_task_by_boss="delete_task_by_boss";
  String get_customer_database_list_by_boos="get_customer_database_list_by_boos";
  String get_heading="get_heading";
  String get_site_feild="get_site_feild";
 String get_salesman_list="get_salesman_list";
 String delete_emp_by_boss="delete_emp_by_boss";

 /**
  * The value, not the name, decides the path: requests made with this constant go to
  * get_completed_task_list.
  */
 String get_completede_task_list_by_boss="get_completed_task_list";
 String contact_us="contact_us";
 String view_emp_details_by_boss="view_emp_details_by_boss";
 String submit_customer_feedback="submit_customer_feedback";
 String update_employee_by_boss="update_employee_by_boss";
 String redirect_boss="redirect_boss";
 String redirect_emp="redirect_emp";
 String get_cus_details="get_cus_details";
  String update_customer_details="update_customer_details";
 String get_employee_attendance_seat="get_employee_attendance_seat";
 String get_microsite_view="get_microsite_view";
 String singout_emp="singout_emp";
 String create_employee_by_customer="create_employee_by_customer";
  String get_customer_details="get_customer_details";
  String delete_company_by_customer="delete_company_by_customer";
 String get_list_faq_by_categories="get_list_faq_by_categories";
 /**
  * The microsite names from here on mostly come in list, add, update and delete sets, one set per
  * kind of item: category, product, deals of the day and contact details.
  */
 String get_microsite_category_list = "get_microsite_category_list";
 String delete_catalog_category="delete_catalog_category";
 String add_microsite_category="add_microsite_category";
 String update_microsite_category="update_microsite_category";
 String add_microsite_product="add_microsite_product";
 String delete_catalog_product="delete_catalog_product";
 String update_microsite_product="update_microsite_product";
 String get_microsite_product_list="get_microsite_product_list";
 String get_microsite_deals_of_day_list="get_microsite_deals_of_day_list";
 String delete_catalog_deals_of_the_day="delete_catalog_deals_of_the_day";
 String add_deals_of_day="add_deals_of_day";
 String update_deals_of_the_day="update_deals_of_the_day";
 String add_contact_us="add_contact_us";
 String update_contact_us="update_contact_us";
 String get_microsite_contact_us_list="get_microsite_contact_us_list";
 String microsite_logo="microsite_logo";
 String microsite_banner="microsite_banner";
 String get_banner="get_banner";
 String microsite_social_link="microsite_social_link";
 String delete_microsite_social_link="delete_microsite_social_link";
 String add_site_heading="add_site_heading";
 String add_site_feild="add_site_feild";
 String delete_site_feild="delete_site_feild";
 String resent_otp="resent_otp";
 String delete_customer_database_by_boss="delete_customer_database_by_boss";
 String cus_contact_details="cus_contact_details";

}
