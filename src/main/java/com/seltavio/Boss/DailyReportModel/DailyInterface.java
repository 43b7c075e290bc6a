/*
 * Declares the Retrofit endpoints that the boss and employee screens call for reports, attendance,
 * check-in/out, tasks, comments, packages and logout. Each method maps a server path to a Call,
 * and the reply body is converted into the declared response bean. Nothing is sent until a caller
 * runs execute or enqueue on that Call. Most methods post form-encoded fields. Report submission
 * and task assignment post multipart bodies so a file can travel with the text parts. Several
 * paths are reached by more than one method, either with extra filter fields or with a different
 * response type.
 */
package com.seltavio.Boss.DailyReportModel;

import com.seltavio.Boss.bean.AttendanceBean.AttResponse;
import com.seltavio.Boss.bean.CheckAttendanceBeans.AttendanceCheckIn;
import com.seltavio.Boss.bean.CheckAttendanceBeans.AttendanceResponse;
import com.seltavio.Boss.bean.CountUsers;
import com.seltavio.Boss.bean.GetReport;
import com.seltavio.Boss.bean.PackageBeans;
import com.seltavio.Boss.bean.RecentsBossResp;
import com.seltavio.Boss.bean.taskAssignByBoss.TaskAssignResponse;
import com.seltavio.Boss.tasks.ModelsBeansss.TaskResponse;
import com.seltavio.Employee.attendance.AttendanceResponseEmp;
import com.seltavio.Employee.attendance.EmpAttendanceSign;
import com.seltavio.Employee.attendance.EmpCheckInOut;
import com.seltavio.Employee.emp_bean.CheckInResponse;
import com.seltavio.Employee.emp_bean.CheckOutResponse;
import com.seltavio.Employee.emp_bean.DailyReportEmp;
import com.seltavio.Employee.emp_bean.EmpTaskComments;
import com.seltavio.Employee.emp_bean.RecenntsResp;
import com.seltavio.Employee.emp_bean.ResponseAll;
import com.seltavio.Employee.emp_bean.SignInOutResponse;
import com.seltavio.Employee.emp_bean.commonPackage.CommonResponse;
import com.seltavio.Employee.task.TaskBeanPack.TaskBeanss;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Paths carry no leading slash, so Retrofit resolves each one against the base URL of the Retrofit
 * instance that builds this interface, and Retrofit requires that base URL to end in a slash.
 */
public interface DailyInterface
{
    @FormUrlEncoded
    @POST("get_emp_list")
    Call<DailyResponse> get_emp_list(@Field("company_id") String company_id);




    @Multipart
    @POST("submit_report_by_emp")
    Call<CommonResponse> submitReportByEmp(@Part("emp_id") RequestBody emp_id, @Part("company_id") RequestBody company_id,
                                           @Part("comment") RequestBody coumment, @Part("date") RequestBody date, @Part("time") RequestBody time, @Part MultipartBody.Part banner);





    /**
     * Three methods post to get_work_report_by_boss and all return ReportResponse; they differ
     * only in which filters are sent. This one sends the company id alone.
     */
    @FormUrlEncoded
    @POST("get_work_report_by_boss")
    Call<ReportResponse> get_work_report_by_boss(@Field("company_id") String company_id);




    /**
     * Adds emp_id to narrow the report to one employee, with no date range.
     */
    @FormUrlEncoded
    @POST("get_work_report_by_boss")
    Call<ReportResponse> get_work_report_by_boss_filter_team(@Field("company_id") String company_id,
                                                             @Field("emp_id") String emp_id);





    /**
     * Sends the full filter: company, employee and a from/to date range. The date strings go out
     * as given, so their format must be one the server parses.
     */
    @FormUrlEncoded
    @POST("get_work_report_by_boss")
    Call<ReportResponse> get_work_report_by_boss_filter(@Field("company_id") String company_id,
                                                        @Field("emp_id") String emp_id,
                                                        @Field("from_date") String from_date,
                                                        @Field("to_date") String to_date);







    /**
     * Lists one employee's check-in/check-out entries for a single date, parsed into
     * AttendanceCheckIn.
     */
    @FormUrlEncoded
    @POST("get_multi_checkin_out_list")
    Call<AttendanceCheckIn> get_multi_checkin_out_list(@Field("date") String date,
                                                       @Field("emp_id") String emp_id);








    @FormUrlEncoded
    @POST("get_dailyreport_list_by_emp")
    Call<DailyReportEmp> get_dailyreport_list_by_emp(@Field("emp_id") String emp_id);




    /**
     * Signs an attendance record out by its id. The image is a plain form string, so the caller
     * must already have turned any picture into text.
     */
    @FormUrlEncoded
    @POST("singout_emp")
    Call<AttendanceResponseEmp> singout_emp(@Field("attendance_id") String attendance_id,
                                            @Field("signout_location") String signout_location,
                                            @Field("image") String image);





    @FormUrlEncoded
    @POST("get_attendance_list_by_emp")
    Call<EmpAttendanceSign> get_attendance_list_by_emp(@Field("emp_id") String emp_id,
                                                       @Field("from_date") String from_date,
                                                       @Field("to_date") String to_date);



    /**
     * Boss view of sign-in records for a company, filtered by employee and a from/to day range.
     */
    @FormUrlEncoded
    @POST("get_attendance_list_by_boss_daydate_wise")
    Call<AttResponse> get_attendance_list_by_boss_daydate_wise(@Field("company_id") String company_id,
                                                               @Field("emp_id") String emp_id,
                                                               @Field("from_date") String from_date,
                                                               @Field("to_date") String to_date);



    /**
     * Multipart task assignment. The nine text parts are RequestBody values that the caller wraps.
     * uploaded_file is a prebuilt MultipartBody.Part, like the banner above. Priority, reminder
     * and user_type travel as text, so their accepted values are decided by the server.
     */
    @Multipart
    @POST("task_assign_by_boss")
    Call<TaskAssignResponse> assignTaskByBoss(@Part("customer_id") RequestBody customer_id, @Part("company_id") RequestBody company_id,
                                              @Part("emp_id") RequestBody emp_id, @Part("task")
                                                      RequestBody task, @Part("date") RequestBody date,
                                              @Part("time") RequestBody time,
                                              @Part("priority") RequestBody priority,
                                              @Part("reminder") RequestBody reminder,
                                              @Part("user_type") RequestBody user_type, @Part MultipartBody.Part uploaded_file);



    /**
     * The only GET here: it takes no parameters and returns the package list in PackageBeans.
     */
    @GET("get_newpackage_list")
    Call<PackageBeans> get_newpackage_list();





    /**
     * This call and get_task_list_by_boss take the same company, employee and date-range fields
     * and return TaskResponse. They differ only in the server path, which picks completed tasks or
     * the boss's task list.
     */
    @FormUrlEncoded
    @POST("get_completed_task_list")
    Call<TaskResponse> get_completed_task_list(@Field("company_id") String company_id,
                                               @Field("emp_id") String emp_id,
                                               @Field("from_date") String from_date,
                                               @Field("to_date") String to_date);






    @FormUrlEncoded
    @POST("get_task_list_by_boss")
    Call<TaskResponse> get_task_list_by_boss(@Field("company_id") String company_id, @Field("emp_id") String emp_id, @Field("from_date") String from_date,
                                             @Field("to_date") String to_date);





    /**
     * Employee-side task list, keyed only by emp_id and a date range.
     */
    @FormUrlEncoded
    @POST("get_task_list_view")
    Call<TaskBeanss> get_task_list_view(@Field("emp_id") String emp_id, @Field("from_date") String from_date, @Field("to_date") String to_date);



    /**
     * Attendance comments are keyed by attendance_id and check-in/out comments by check_id. Both
     * also send the employee, the company and a comment_type.
     */
    @FormUrlEncoded
    @POST("submit_attendance_comments")
    Call<SubmitResponse> submit_attendance_comments(@Field("comment") String comment, @Field("attendance_id") String attendance_id,
                                                    @Field("emp_id") String emp_id, @Field("company_id") String company_id,
                                                    @Field("comment_type") String comment_type);



    /**
     * The Java parameter id is posted under the field name check_id.
     */
    @FormUrlEncoded
    @POST("submit_checkin_out_comments")
    Call<ResponseAll> submit_checkin_out_comments(@Field("comment") String comment, @Field("check_id") String id,
                                                  @Field("emp_id") String emp_id, @Field("company_id") String company_id,
                                                  @Field("comment_type") String comment_type);



    @FormUrlEncoded
    @POST("get_commnet_list_by_task")
    Call<EmpTaskComments> get_commnet_list_by_task(@Field("task_id") String task_id, @Field("emp_id") String emp_id);


    /**
     * Same path as get_commnet_list_by_task, but the reply is parsed into CommentList instead of
     * EmpTaskComments, so one server reply can fill either bean.
     */
    @FormUrlEncoded
    @POST("get_commnet_list_by_task")
    Call<CommentList> get_commnet_list_by_task_new(@Field("task_id") String task_id, @Field("emp_id") String emp_id);



    /**
     * Comment lists for daily reports, sign-in/out records and check-in/out entries follow one
     * pattern: the record id under its own field name plus emp_id.
     */
    @FormUrlEncoded
    @POST("get_commnet_list_by_dailyreport")
    Call<CommentList> get_commnet_list_by_dailyreport(@Field("report_id") String report_id, @Field("emp_id") String emp_id);



    @FormUrlEncoded
    @POST("get_commnet_list_by_singin_out")
    Call<CommentList> get_commnet_list_by_singin_out(@Field("attendance_id") String attendance_id, @Field("emp_id") String emp_id);




    @FormUrlEncoded
    @POST("get_commnet_list_by_checkin_out")
    Call<CommentList> get_commnet_list_by_checkin_out(@Field("check_id") String check_id, @Field("emp_id") String emp_id);


    /**
     * Task comments name the writer through comment_giver_id, not company_id as the attendance and
     * check-in/out submit calls do.
     */
    @FormUrlEncoded
    @POST("submit_comments")
    Call<SubmitResponse> submit_comments(@Field("comment") String comment, @Field("task_id") String task_id,
                                         @Field("emp_id") String emp_id, @Field("comment_giver_id") String comment_giver_id,
                                         @Field("comment_type") String comment_type);


    @FormUrlEncoded
    @POST("check_in_check_out_list_emp")
    Call<EmpCheckInOut> check_in_check_out_list_emp(@Field("emp_id") String emp_id,
                                                    @Field("from_date") String from_date,
                                                    @Field("to_date") String to_date);


    /**
     * Same field set as submit_comments, with report_id in place of task_id.
     */
    @FormUrlEncoded
    @POST("submit_daily_report_comments")
    Call<SubmitResponse> submit_daily_report_comments(@Field("comment") String comment,
                                                      @Field("report_id") String report_id,
                                                      @Field("emp_id") String emp_id,
                                                      @Field("comment_giver_id") String comment_giver_id,
                                                      @Field("comment_type") String comment_type);



    /**
     * Returns the employee's current check-in/out state as CheckOutResponse.
     */
    @FormUrlEncoded
    @POST("emp_checkin_out_status")
    Call<CheckOutResponse> emp_checkin_out_status(@Field("emp_id") String emp_id);


    @FormUrlEncoded
    @POST("get_users_count")
    Call<CountUsers> get_users_count(@Field("customer_id") String customer_id);


    /**
     * Both sign-in/out status calls return SignInOutResponse. This one looks up a single
     * attendance record, and emp_singin_out_status looks up by employee.
     */
    @FormUrlEncoded
    @POST("get_attendance_response_signin_out")
    Call<SignInOutResponse> get_attendance_response_signin_out(@Field("attendance_id") String attendance_id);



    @FormUrlEncoded
    @POST("emp_singin_out_status")
    Call<SignInOutResponse> emp_singin_out_status(@Field("emp_id") String emp_id);


    @FormUrlEncoded
    @POST("get_check_in_check_out_by_boss")
    Call<AttendanceResponse> get_check_in_check_out_by_boss(@Field("company_id") String company_id,
                                                            @Field("emp_id") String emp_id,
                                                            @Field("from_date") String from_date,
                                                            @Field("to_date") String to_date);




    /**
     * Logout sends the employee id under the field E_id, with a capital E, plus the location at
     * sign-out.
     */
    @FormUrlEncoded
    @POST("emp_logout")
    Call<ResponseAll> emp_logout(@Field("E_id") String E_id,
                                 @Field("signout_location") String signout_location);



    @FormUrlEncoded
    @POST("recent_activity_by_boss")
    Call<RecentsBossResp> recent_activity_by_boss(@Field("company_id") String company_id);




    @FormUrlEncoded
    @POST("recent_activity_by_emp")
    Call<RecenntsResp> recent_activity_by_emp(@Field("emp_id") String emp_id);




    @FormUrlEncoded
    @POST("update_customer_package_id")
    Call<SubmitResponse> update_customer_package_id(@Field("customer_id") String customer_id, @Field("package_id") String package_id);



    /**
     * Sends both the customer id and the employee id so the server can drop the stored token for
     * the account that is logging out.
     */
    @FormUrlEncoded
    @POST("logout_remove_token")
    Call<GetReport> logout_remove_token(@Field("customer_id") String customer_id,@Field("emp_id") String emp_id);




    /**
     * Overloaded with the next method, and the two differ only in argument count. This five-field
     * version posts to submit_multi_attendance and returns CheckInResponse. The eight-field
     * version posts to submit_attendance_by_emp.
     */
    @FormUrlEncoded
    @POST("submit_multi_attendance")
    Call<CheckInResponse> submit_attendance_by_emp(@Field("company_id") String company_id,
                                                   @Field("emp_id") String emp_id, @Field("date") String date,
                                                   @Field("gps_address") String gps_address,
                                                   @Field("time") String time);




    /**
     * Single sign-in with the coordinates as separate add_lat and add_long strings and the image
     * as a text field.
     */
    @FormUrlEncoded
    @POST("submit_attendance_by_emp")
    Call<AttendanceResponseEmp> submit_attendance_by_emp(@Field("company_id") String company_id,
                                                         @Field("emp_id") String emp_id, @Field("date") String date,
                                                         @Field("gps_address") String gps_address,@Field("add_lat") String add_lat, @Field("add_long") String add_long, @Field("time") String time,@Field("image") String image);

}
