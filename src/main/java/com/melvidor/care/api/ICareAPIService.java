package com.melvidor.care.api;

import b.ab;
import b.ad;

import com.melvidor.care.db.model.AccessToken;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.Doctor;
import com.melvidor.care.db.model.Document;
import com.melvidor.care.db.model.FbAccessTokenResponse;
import com.melvidor.care.db.model.Feedback;
import com.melvidor.care.db.model.GoogleAccessTokenResponse;
import com.melvidor.care.db.model.Installation;
import com.melvidor.care.db.model.NotificationPreference;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.PollResponse;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.PostResponse;
import com.melvidor.care.db.model.Prize;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.Submission;
import com.melvidor.care.db.model.Survey;
import com.melvidor.care.db.model.TopicContent;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.UserActivity;
import com.melvidor.care.db.model.UserActivityResponse;
import com.melvidor.care.db.model.UserNotification;
import com.melvidor.care.db.model.Vaccine;
import com.melvidor.care.db.model.VaccineInfo;
import com.melvidor.care.db.model.Vitals;
import com.melvidor.care.db.model.chat.Conversation;
import com.melvidor.care.db.model.util.Address;
import com.melvidor.care.db.model.util.Comment;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import io.b.q;

import java.util.List;
import java.util.Map;

/**
 * API interface to interact with server
 */

public interface ICareAPIService {
    /**
     * API to get information of a particular user with user id
     */
    @GET("users/{user_id}")
    q<User> getUser(@Path("user_id") String user_id);

    /**
     * API to get information of the current user
     */
    @GET("users/me")
    q<User> getUser();

    /**
     * API to update information of a user
     */
    @PUT("users/me")
    q<User> updateUser(@Body User user);

    //question answers activity feed API for a doctor
    @GET("users/{remote_id}/questionAnswers")
    q<UserActivityResponse> getAnswersFeed(@Path("remote_id") String remote_id, @Query("limit") Integer limit, @Query("nextToken") String nextToken);

    /**
     * API to get list of all Doctors from DB
     */
    @GET("doctors")
    d.b_2<List<Doctor>> getAllDoctors(@QueryMap Map<String, String> queryMap);

    /**
     * API to get list of all the patients from DB
     */
    @GET("users/me/patients")
    d.b_2<List<Patient>> getAllPatients(@QueryMap Map<String, String> queryMap);

    /**
     * API to get the patients of the current user
     */
    @GET("users/me/patients")
    q<List<Patient>> getPatients(@QueryMap Map<String, String> queryMap);

    /**
     * API to sync all vaccines
     */
    @GET("users/me/vaccines")
    d.b_2<List<Vaccine>> getAllVaccines(@QueryMap Map<String, String> queryMap);

    /**
     * API to sync vaccine schedule
     */
    @GET("vaccineInfos")
    d.b_2<List<VaccineInfo>> getAllVaccineInfo(@QueryMap Map<String, String> queryMap);

    /**
     * API to add new patient
     */
    @POST("patients")
    q<Patient> addPatient(@Body Patient patient);

    /**
     * API to edit details for existing patient
     */
    @PUT("patients/{remote_id}")
    q<Patient> updatePatient(@Path("remote_id") String remote_id, @Body Patient patient);

    /**
     * API to delete existing patient from the server
     */
    @DELETE("patients/{remote_id}")
    q<Patient> deletePatientByID(@Path("remote_id") String remote_id,
                                                @QueryMap Map<String, String> queryMap);

    /**
     * API to save/update push notification installation ID on server.
     */
    @PUT("installations")
    q<Installation> saveInstallation(@Body Installation installation);

    //API to get OTP
    @FormUrlEncoded
    @POST("users/sendOTP")
    q<User> getOTP(@Field("name") String name, @Field("mobile") String mobile, @Field("email") String email,
                   @Field("latitude") double latitude, @Field("longitude") double longitude,
                   @Field("viaCall") boolean viaCall);

    //API to get access tokens after verifying OTP
    @FormUrlEncoded
    @POST("users/verifyOTP")
    q<AccessToken> verifyOTP(@Field("mobile") String mobile,
                                            @Field("token") String token);

    //API to get access tokens after fb login has been completed.
    @GET("auth/facebook-token/callback")
    q<FbAccessTokenResponse> getCareAccessTokenFromFbToken(@Query("access_token") String token);

    //API to get access tokens after GooglePlus login has been completed.
    @GET("auth/google-authcode/callback")
    q<GoogleAccessTokenResponse> getCareAccessTokenFromGooglePlusToken(@Query("code") String token);

    //API to verify the user's mobile number with the sent token
    @FormUrlEncoded
    @POST("users/me/verifyMobileLink")
    q<User> verifyMobileLink(@Field("mobile") String mobile,
                                             @Field("token") String token);

    /**
     * API to upload a file to the server
     */
    @Multipart
    @POST("files/upload")
    q<MelviDorFile> uploadFile(@PartMap Map<String, ab> files);

    /**
     * API to add document to DB given a docObj
     */
    @POST("documents")
    q<Document> addDocument(@Body Document document);

    /**
     * API to get patient Documents
     */
    @GET("patients/{remote_id}/documents")
    q<List<Document>> getDocuments(@Path("remote_id") String patient_id,
                                              @QueryMap Map<String, String> queryMap);

    /**
     * API to delete document in the server
     */
    @DELETE("documents/{remote_id}")
    q<Document> deleteDocument(@Path("remote_id") String remoteId,
                                              @QueryMap Map<String, String> queryMap);

    /**
     * API delete file in the server
     */
    @DELETE("documents/{doc_id}/files/{file_id}")
    q<Document> deleteFile(@Path("doc_id") String doc_id, @Path("file_id") String file_id,
                                          @QueryMap Map<String, String> queryMap);

    //API to invite a user to use the app
    @POST("invites")
    q<ad> inviteUser(@Body ab body);

    /**
     * API to get a new version of the config
     */
    @GET("config/findOne")
    q<Config> getConfig();

    /**
     * API to get all contest list
     */
    @GET("contests/")
    q<List<Contest>> getContestsList();

    /**
     * API to get list of winners
     */
    @GET("contests/winners/{remote_id}")
    q<List<Prize>> getPrizes(@Path("remote_id") String remoteId);
    /**
     * API to send submission details to server
     */
    @POST("submissions/")
    q<Submission> postSubmission(@Body Submission submission);

    /**
     * API to edit existing information of a submission
     */
    @PUT("submissions/{remote_id}")
    q<Submission> editSubmission(@Path("remote_id") String remoteId, @Body Submission submission);

    /**
     * API to get details of submissions
     */
    @GET("contests/{remote_id}/submissions/")
    q<List<Submission>> getSubmission(@Path("remote_id") String remoteId);

    /**
     * API to get the doctors list of the user
     */
    @GET("users/doctorsList")
    q<List<User>> getUserDoctors(@QueryMap Map<String, String> queryMap);

    /**
     * API to fetch parent suggestions
     */
    @GET("users/parentSuggestions")
    q<List<User>> getParentSuggestions();

    /**
     * API to get a post using its type and id
     */
    @GET("{type}/{remote_id}")
    q<Post> getPost(@Path("type") String type, @Path("remote_id") String remote_id,
                               @QueryMap Map<String, String> queryMap);

    /**
     * API to get list of articles related to a particular article
     */
    @GET("articles/{remote_id}/recommendedArticles")
    q<List<Article>> getRelatedArticles(@Path("remote_id") String remote_id,
                                                       @QueryMap Map<String, String> queryMap);

    /**
     * API to get the feed items for the current user.
     */
    @GET("posts/feedStream")
    q<PostResponse> getFeed(@Query("limit") Integer limit, @Query("nextToken") String nextToken);

    /**
     * API to get the feed items of the given collection URL.
     */
    @GET
    q<PostResponse> getCollectionFeed(@Url String relativeCollectionUrl, @Query("limit") Integer limit, @Query("nextToken") String nextToken);

    /**
     * API to get the feed items for the contest.
     */
    @GET("contests/submissions/{remote_id}")
    q<PostResponse> getSubmissionFeed(@Path("remote_id") String remote_id,@Query("limit") Integer limit, @Query("nextToken") String nextToken);

    /**
     * API to send or post articles to the care server
     */
    @POST("articles")
    q<Article> postArticle(@Body Article articleObj);

    /**
     * API to edit an article
     */
    @PUT("articles/{remote_id}")
    q<Article> editArticle(@Path("remote_id") String remote_id, @Body Article article);

    /**
     * API to send or post questions to the care server
     */
    @POST("questions/")
    q<Question> postQuestion(@Body Question questionObj);

    /**
     * API to get list of questions asked by the current user
     */
    @GET("users/me/askedQuestions")
    q<List<Question>> fetchAskedQuestions(@QueryMap Map<String, String> queryMap);
    /**
     * API to send or post edited questions to the care server
     */
    @PUT("questions/{remote_id}")
    q<Question> editQuestion(@Path("remote_id") String remote_id,
                                             @Body Question questionObj);

    /**
     * API to send comment data to the server
     */
    @POST("comments/")
    q<Comment> postComment(@Body Comment commentObj);
    /**
     * API to edit comment
     */
    @PUT("comments/{remote_id}")
    q<Comment> editComment(@Path("remote_id") String remote_id,
                                           @Body Comment commentObj);
    /**
     * API to delete comment
     */
    @DELETE("comments/{remote_id}")
    q<ad> deleteComment(@Path("remote_id") String remote_id);

    /**
     * API to like a post
     */
    @POST("{type}/{remote_id}/like")
    q<Post> postLike(@Path("type") String type,
                                     @Path("remote_id") String remote_id,
                                     @Body Answer answer);

    /**
     * API to unlike a post
     */
    @POST("{type}/{remote_id}/unlike")
    q<Post> postUnlike(@Path("type") String type,
                                       @Path("remote_id") String remote_id,
                                       @Body Answer answer);
    /**
     * API to get recent notifications
     */
    @GET("users/me/userNotifications")
    q<List<UserNotification>> fetchNotifications(@QueryMap Map<String, String> queryMap);

    /**
     * API to get the vaccine template of a patient
     */
    @GET("patients/{remote_id}/vaccineTemplate")
    d.b_2<ad> getVaccineTemplateSync(@Path("remote_id") String remote_id,
                                                             @QueryMap Map<String, String> queryMap);

    /**
     * API to send answer to the server
     */
    @POST("answers/")
    q<Answer> postAnswer(@Body Answer answerObj);
    /**
     * API to edit answer
     */
    @PUT("answers/{remote_id}")
    q<Answer> editAnswer(@Path("remote_id") String remote_id,
                                         @Body Answer answerObj);

    /**
     * API to search posts of the given type
     */
    @GET("posts/search")
    q<List<Post>> search(@Query("query") String query, @Query("type") String type, @QueryMap Map<String, String> options);

    /**
     * API to search questions
     */
    @GET("posts/questionSearch")
    q<List<Post>> searchQuestions(@Query("query") String query, @QueryMap Map<String, String> options);

    /**
     * API to fetch articles for your child
     */
    @GET("patients/{remote_id}/suggestedArticles")
    q<List<Article>> getSuggestedArticles(@Path("remote_id") String remote_id,
                                                         @Query("vitalType") String vitalType,
                                                         @Query("percentile") String percentile);

    /**
     * API to fetch the learn topic contents
     */
    @GET("posts/learn")
    q<List<TopicContent>> getTopicListContents();

    /**
     * API to fetch topic articles list
     */
    @GET("posts/topic")
    q<List<Post>> getTopicArticlesList(@Query("topicName") String topicName);

    /**
     * API to fetch similar question posts for searching parent
     */
    @GET("questions/{remote_id}/similarPosts")
    q<List<Post>> getSimilarQuestionPost(@Path("remote_id") String remote_id, @Query("includeArticles") boolean includeArticles);

    /**
     * API to send notification preferences
     */
    @POST("/api/users/me/preferences")
    q<User> sendNotificationPreferences(@Body NotificationPreference notificationPreference);

    /*
    *API to report complaint to the server
     */
    @POST("users/reportUser/{remote_id}")
    q<ad> reportUser(@Path("remote_id") String remote_id);

    /*
    *API to report Answer to the server
     */
    @POST("answers/{remote_id}/report")
    q<Post> reportAnswer(@Path("remote_id") String remote_id, @Body Answer answer);

    /**
     * API to get Surveys questions by remote_id
     */
    @GET("surveys/{remote_id}")
    q<Survey> getSurvey(@Path("remote_id") String remote_id);

    /**
     * API to send poll response to the care server
     */
    @POST("/api/pollResponses")
    q<Post> sendPollResponse(@Body PollResponse pollResponse);

    /**
     * API to post feedback on post to the care server
     */
    @PUT("/api/questions/{remote_id}/feedback")
    q<ad> sendFeedbackOnQuestion(@Path("remote_id") String remote_id, @Body Feedback feedback);

    /**
     * API to post bookmark on post to the care server
     */
    @POST("{type}/{remote_id}/bookmark")
    q<Post> postBookmark(@Path("type") String type,
                         @Path("remote_id") String remote_id,
                         @Body Answer answer);
    /**
     * API to post un-bookmark on post to the care server
     */
    @DELETE("{type}/{remote_id}/bookmark")
    q<Post> postUnbookmark(@Path("type") String type, @Path("remote_id") String remote_id);
    /**
     * API to get bookmark posts
     */
    @GET("users/me/bookmarks")
    q<List<Post>> getSavedItems();


    /**
     * API to mark notifications as read
     */
    @POST("users/me/markAsRead")
    q<ad> markNotificationsAsRead(@Body UserNotification userNotification);

    /**
     * API clear notification from nav drawer
     **/
    @POST("navdrawers/clearNotification")
    q<ad> clearNavDrawer(@Body UserNotification userNotification);

    /**
     * API to log out the user
     **/
  @FormUrlEncoded
    @POST("users/appLogout")
    q<Object> logout(@Field("accessToken") String authToken,
                                               @Field("installationId") String installationId, @Field("forced")  boolean forced);

    /**
     * API to fetch articles written by the user
     */
    @GET("users/{user_id}/myArticles")
    q<List<Article>> getMyArticles(@Path("user_id") String user_id,
                                                  @QueryMap java.util.Map<String, String> options);

    /**
     * Follows the user named by user_id. The body carries the follower as a User, so the caller
     * must supply both the target id and the follower.
     */
    @POST("users/{user_id}/follow")
    q<ad> postFollow(@Path("user_id") String user_id, @Body User follower);

    /**
     * Reverses postFollow. It takes the same user_id and follower pair, and only the last path
     * segment differs.
     */
    @POST("users/{user_id}/unfollow")
    q<ad> postUnfollow(@Path("user_id") String user_id, @Body User follower);

    /**
     * API to fetch the users followed by the user
     */
    @GET("users/{user_id}/following")
    q<List<User>> getFollowing(@Path("user_id") String user_id,
                                                  @QueryMap java.util.Map<String, String> options);

    /**
     * API to fetch the followers of the user
     */
    @GET("users/{user_id}/followers")
    q<List<User>> getFollowers(@Path("user_id") String user_id,
                                                  @QueryMap java.util.Map<String, String> options);

    /**
     * Fetches the conversations together with their users. This method passes no limit, nextToken
     * or query map, unlike the paged feed calls above.
     */
    @GET("conversations/getConversationsWithUsers")
    q<List<Conversation>> getConversationsWithUsers();

    /**
     * The id fills the conversation_id segment, not remote_id as in the other delete calls.
     */
    @DELETE("conversations/{conversation_id}/deleteConversation")
    q<ad> deleteConversation(@Path("conversation_id") String conversationId);

    /**
     * Sends several vitals records in one call and gets a list back. editVitals and deleteVitals
     * work on one record at a time.
     */
    @POST("vitals")
    q<List<Vitals>> addVitals(@Body List<Vitals> vitals);

    /**
     * Weight readings for one patient. The vital type is fixed in the path as Wt, so no type
     * parameter is passed.
     */
    @GET("patients/{remote_id}/vitalsByType/Wt")
    q<List<Vitals>> getVitalsWeight(@Path("remote_id") String remote_id);

    /**
     * Height readings for one patient. It has the same shape as getVitalsWeight, with the type
     * fixed as Ht.
     */
    @GET("patients/{remote_id}/vitalsByType/Ht")
    q<List<Vitals>> getVitalsHeight(@Path("remote_id") String remote_id);

    /**
     * Changes one vitals record, addressed by its own remote id rather than the patient's.
     */
    @PUT("vitals/{remote_id}")
    q<Vitals> editVitals(@Path("remote_id") String remote_id,
                                         @Body Vitals vitals);

    /**
     * Removes one vitals record by its remote id.
     */
    @DELETE("vitals/{remote_id}")
    q<ad> deleteVitals(@Path("remote_id") String remote_id);

    /**
     * Creates a vaccine record. Updates and deletes of the same record go through updateVaccine
     * and deleteVaccine, keyed by its remote id.
     */
    @POST("vaccines")
    q<Vaccine> createVaccine(@Body Vaccine vaccineObj);

    /**
     * Changes an existing vaccine addressed by remote_id. The body holds the new vaccine data.
     */
    @PUT("vaccines/{remote_id}")
    q<Vaccine> updateVaccine(@Path("remote_id") String remote_id,
                                             @Body Vaccine vaccineObj);
    /**
     * Adds an address for the current user. Unlike most paths here, this one ends with a slash.
     */
    @POST("users/me/addAddress/")
    q<ad> postAddress(@Body Address address);

    /**
     * Removes a vaccine by its remote id.
     */
    @DELETE("vaccines/{remote_id}")
    q<ad> deleteVaccine(@Path("remote_id") String remote_id);

    /**
     * API to fetch user activity
     */
    @GET("users/{remote_id}/activity")
    q<UserActivity> getUserActivity(@Path("remote_id") String remote_id,
                                                 @QueryMap Map<String, String> options);

    /**
     * API to delete answer for given Id
     */
    @DELETE("answers/{remote_id}")
    q<ad> deleteAnswer(@Path("remote_id") String remote_id);

}
