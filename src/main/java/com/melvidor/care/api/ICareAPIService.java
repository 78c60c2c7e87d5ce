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

import d.c.a_2;
import d.c.b_2;
import d.c.c_2;
import d.c.e;
import d.c.f;
import d.c.l;
import d.c.o;
import d.c.p;
import d.c.r;
import d.c.s;
import d.c.t;
import d.c.u;
import d.c.x;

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
    @f(a = "users/{user_id}")
    q<User> getUser(@s(a = "user_id") String user_id);

    /**
     * API to get information of the current user
     */
    @f(a = "users/me")
    q<User> getUser();

    /**
     * API to update information of a user
     */
    @p(a = "users/me")
    q<User> updateUser(@a_2 User user);

    //question answers activity feed API for a doctor
    @f(a = "users/{remote_id}/questionAnswers")
    q<UserActivityResponse> getAnswersFeed(@s(a = "remote_id") String remote_id, @t(a = "limit") Integer limit, @t(a = "nextToken") String nextToken);

    /**
     * API to get list of all Doctors from DB
     */
    @f(a = "doctors")
    d.b_2<List<Doctor>> getAllDoctors(@u Map<String, String> queryMap);

    /**
     * API to get list of all the patients from DB
     */
    @f(a = "users/me/patients")
    d.b_2<List<Patient>> getAllPatients(@u Map<String, String> queryMap);

    /**
     * API to get the patients of the current user
     */
    @f(a = "users/me/patients")
    q<List<Patient>> getPatients(@u Map<String, String> queryMap);

    /**
     * API to sync all vaccines
     */
    @f(a = "users/me/vaccines")
    d.b_2<List<Vaccine>> getAllVaccines(@u Map<String, String> queryMap);

    /**
     * API to sync vaccine schedule
     */
    @f(a = "vaccineInfos")
    d.b_2<List<VaccineInfo>> getAllVaccineInfo(@u Map<String, String> queryMap);

    /**
     * API to add new patient
     */
    @o(a = "patients")
    q<Patient> addPatient(@a_2 Patient patient);

    /**
     * API to edit details for existing patient
     */
    @p(a = "patients/{remote_id}")
    q<Patient> updatePatient(@s(a = "remote_id") String remote_id, @a_2 Patient patient);

    /**
     * API to delete existing patient from the server
     */
    @b_2(a = "patients/{remote_id}")
    q<Patient> deletePatientByID(@s(a = "remote_id") String remote_id,
                                                @u Map<String, String> queryMap);

    /**
     * API to save/update push notification installation ID on server.
     */
    @p(a = "installations")
    q<Installation> saveInstallation(@a_2 Installation installation);

    //API to get OTP
    @e
    @o(a = "users/sendOTP")
    q<User> getOTP(@c_2(a = "name") String name, @c_2(a = "mobile") String mobile, @c_2(a = "email") String email,
                   @c_2(a = "latitude") double latitude, @c_2(a = "longitude") double longitude,
                   @c_2(a = "viaCall") boolean viaCall);

    //API to get access tokens after verifying OTP
    @e
    @o(a = "users/verifyOTP")
    q<AccessToken> verifyOTP(@c_2(a = "mobile") String mobile,
                                            @c_2(a = "token") String token);

    //API to get access tokens after fb login has been completed.
    @f(a = "auth/facebook-token/callback")
    q<FbAccessTokenResponse> getCareAccessTokenFromFbToken(@t(a = "access_token") String token);

    //API to get access tokens after GooglePlus login has been completed.
    @f(a = "auth/google-authcode/callback")
    q<GoogleAccessTokenResponse> getCareAccessTokenFromGooglePlusToken(@t(a = "code") String token);

    //API to verify the user's mobile number with the sent token
    @e
    @o(a = "users/me/verifyMobileLink")
    q<User> verifyMobileLink(@c_2(a = "mobile") String mobile,
                                             @c_2(a = "token") String token);

    /**
     * API to upload a file to the server
     */
    @l
    @o(a = "files/upload")
    q<MelviDorFile> uploadFile(@r Map<String, ab> files);

    /**
     * API to add document to DB given a docObj
     */
    @o(a = "documents")
    q<Document> addDocument(@a_2 Document document);

    /**
     * API to get patient Documents
     */
    @f(a = "patients/{remote_id}/documents")
    q<List<Document>> getDocuments(@s(a = "remote_id") String patient_id,
                                              @u Map<String, String> queryMap);

    /**
     * API to delete document in the server
     */
    @b_2(a = "documents/{remote_id}")
    q<Document> deleteDocument(@s(a = "remote_id") String remoteId,
                                              @u Map<String, String> queryMap);

    /**
     * API delete file in the server
     */
    @b_2(a = "documents/{doc_id}/files/{file_id}")
    q<Document> deleteFile(@s(a = "doc_id") String doc_id, @s(a = "file_id") String file_id,
                                          @u Map<String, String> queryMap);

    //API to invite a user to use the app
    @o(a = "invites")
    q<ad> inviteUser(@a_2 ab body);

    /**
     * API to get a new version of the config
     */
    @f(a = "config/findOne")
    q<Config> getConfig();

    /**
     * API to get all contest list
     */
    @f(a = "contests/")
    q<List<Contest>> getContestsList();

    /**
     * API to get list of winners
     */
    @f(a = "contests/winners/{remote_id}")
    q<List<Prize>> getPrizes(@s(a = "remote_id") String remoteId);
    /**
     * API to send submission details to server
     */
    @o(a = "submissions/")
    q<Submission> postSubmission(@a_2 Submission submission);

    /**
     * API to edit existing information of a submission
     */
    @p(a = "submissions/{remote_id}")
    q<Submission> editSubmission(@s(a = "remote_id") String remoteId, @a_2 Submission submission);

    /**
     * API to get details of submissions
     */
    @f(a = "contests/{remote_id}/submissions/")
    q<List<Submission>> getSubmission(@s(a = "remote_id") String remoteId);

    /**
     * API to get the doctors list of the user
     */
    @f(a = "users/doctorsList")
    q<List<User>> getUserDoctors(@u Map<String, String> queryMap);

    /**
     * API to fetch parent suggestions
     */
    @f(a = "users/parentSuggestions")
    q<List<User>> getParentSuggestions();

    /**
     * API to get a post using its type and id
     */
    @f(a = "{type}/{remote_id}")
    q<Post> getPost(@s(a = "type") String type, @s(a = "remote_id") String remote_id,
                               @u Map<String, String> queryMap);

    /**
     * API to get list of articles related to a particular article
     */
    @f(a = "articles/{remote_id}/recommendedArticles")
    q<List<Article>> getRelatedArticles(@s(a = "remote_id") String remote_id,
                                                       @u Map<String, String> queryMap);

    /**
     * API to get the feed items for the current user.
     */
    @f(a = "posts/feedStream")
    q<PostResponse> getFeed(@t(a = "limit") Integer limit, @t(a = "nextToken") String nextToken);

    /**
     * API to get the feed items of the given collection URL.
     */
    @f
    q<PostResponse> getCollectionFeed(@x String relativeCollectionUrl, @t(a = "limit") Integer limit, @t(a = "nextToken") String nextToken);

    /**
     * API to get the feed items for the contest.
     */
    @f(a = "contests/submissions/{remote_id}")
    q<PostResponse> getSubmissionFeed(@s(a = "remote_id") String remote_id,@t(a = "limit") Integer limit, @t(a = "nextToken") String nextToken);

    /**
     * API to send or post articles to the care server
     */
    @o(a = "articles")
    q<Article> postArticle(@a_2 Article articleObj);

    /**
     * API to edit an article
     */
    @p(a = "articles/{remote_id}")
    q<Article> editArticle(@s(a = "remote_id") String remote_id, @a_2 Article article);

    /**
     * API to send or post questions to the care server
     */
    @o(a = "questions/")
    q<Question> postQuestion(@a_2 Question questionObj);

    /**
     * API to get list of questions asked by the current user
     */
    @f(a = "users/me/askedQuestions")
    q<List<Question>> fetchAskedQuestions(@u Map<String, String> queryMap);
    /**
     * API to send or post edited questions to the care server
     */
    @p(a = "questions/{remote_id}")
    q<Question> editQuestion(@s(a = "remote_id") String remote_id,
                                             @a_2 Question questionObj);

    /**
     * API to send comment data to the server
     */
    @o(a = "comments/")
    q<Comment> postComment(@a_2 Comment commentObj);
    /**
     * API to edit comment
     */
    @p(a = "comments/{remote_id}")
    q<Comment> editComment(@s(a = "remote_id") String remote_id,
                                           @a_2 Comment commentObj);
    /**
     * API to delete comment
     */
    @b_2(a = "comments/{remote_id}")
    q<ad> deleteComment(@s(a = "remote_id") String remote_id);

    /**
     * API to like a post
     */
    @o(a = "{type}/{remote_id}/like")
    q<Post> postLike(@s(a = "type") String type,
                                     @s(a = "remote_id") String remote_id,
                                     @a_2 Answer answer);

    /**
     * API to unlike a post
     */
    @o(a = "{type}/{remote_id}/unlike")
    q<Post> postUnlike(@s(a = "type") String type,
                                       @s(a = "remote_id") String remote_id,
                                       @a_2 Answer answer);
    /**
     * API to get recent notifications
     */
    @f(a = "users/me/userNotifications")
    q<List<UserNotification>> fetchNotifications(@u Map<String, String> queryMap);

    /**
     * API to get the vaccine template of a patient
     */
    @f(a = "patients/{remote_id}/vaccineTemplate")
    d.b_2<ad> getVaccineTemplateSync(@s(a = "remote_id") String remote_id,
                                                             @u Map<String, String> queryMap);

    /**
     * API to send answer to the server
     */
    @o(a = "answers/")
    q<Answer> postAnswer(@a_2 Answer answerObj);
    /**
     * API to edit answer
     */
    @p(a = "answers/{remote_id}")
    q<Answer> editAnswer(@s(a = "remote_id") String remote_id,
                                         @a_2 Answer answerObj);

    /**
     * API to search posts of the given type
     */
    @f(a = "posts/search")
    q<List<Post>> search(@t(a = "query") String query, @t(a = "type") String type, @u Map<String, String> options);

    /**
     * API to search questions
     */
    @f(a = "posts/questionSearch")
    q<List<Post>> searchQuestions(@t(a = "query") String query, @u Map<String, String> options);

    /**
     * API to fetch articles for your child
     */
    @f(a = "patients/{remote_id}/suggestedArticles")
    q<List<Article>> getSuggestedArticles(@s(a = "remote_id") String remote_id,
                                                         @t(a = "vitalType") String vitalType,
                                                         @t(a = "percentile") String percentile);

    /**
     * API to fetch the learn topic contents
     */
    @f(a = "posts/learn")
    q<List<TopicContent>> getTopicListContents();

    /**
     * API to fetch topic articles list
     */
    @f(a = "posts/topic")
    q<List<Post>> getTopicArticlesList(@t(a = "topicName") String topicName);

    /**
     * API to fetch similar question posts for searching parent
     */
    @f(a = "questions/{remote_id}/similarPosts")
    q<List<Post>> getSimilarQuestionPost(@s(a = "remote_id") String remote_id, @t(a = "includeArticles") boolean includeArticles);

    /**
     * API to send notification preferences
     */
    @o(a = "/api/users/me/preferences")
    q<User> sendNotificationPreferences(@a_2 NotificationPreference notificationPreference);

    /*
    *API to report complaint to the server
     */
    @o(a = "users/reportUser/{remote_id}")
    q<ad> reportUser(@s(a = "remote_id") String remote_id);

    /*
    *API to report Answer to the server
     */
    @o(a = "answers/{remote_id}/report")
    q<Post> reportAnswer(@s(a = "remote_id") String remote_id, @a_2 Answer answer);

    /**
     * API to get Surveys questions by remote_id
     */
    @f(a = "surveys/{remote_id}")
    q<Survey> getSurvey(@s(a = "remote_id") String remote_id);

    /**
     * API to send poll response to the care server
     */
    @o(a = "/api/pollResponses")
    q<Post> sendPollResponse(@a_2 PollResponse pollResponse);

    /**
     * API to post feedback on post to the care server
     */
    @p(a = "/api/questions/{remote_id}/feedback")
    q<ad> sendFeedbackOnQuestion(@s(a = "remote_id") String remote_id, @a_2 Feedback feedback);

    /**
     * API to post bookmark on post to the care server
     */
    @o(a = "{type}/{remote_id}/bookmark")
    q<Post> postBookmark(@s(a = "type") String type,
                         @s(a = "remote_id") String remote_id,
                         @a_2 Answer answer);
    /**
     * API to post un-bookmark on post to the care server
     */
    @b_2(a = "{type}/{remote_id}/bookmark")
    q<Post> postUnbookmark(@s(a = "type") String type, @s(a = "remote_id") String remote_id);
    /**
     * API to get bookmark posts
     */
    @f(a = "users/me/bookmarks")
    q<List<Post>> getSavedItems();


    /**
     * API to mark notifications as read
     */
    @o(a = "users/me/markAsRead")
    q<ad> markNotificationsAsRead(@a_2 UserNotification userNotification);

    /**
     * API clear notification from nav drawer
     **/
    @o(a = "navdrawers/clearNotification")
    q<ad> clearNavDrawer(@a_2 UserNotification userNotification);

    /**
     * API to log out the user
     **/
  @e
    @o(a = "users/appLogout")
    q<Object> logout(@c_2(a = "accessToken") String authToken,
                                               @c_2(a = "installationId") String installationId, @c_2(a = "forced")  boolean forced);

    /**
     * API to fetch articles written by the user
     */
    @f(a = "users/{user_id}/myArticles")
    q<List<Article>> getMyArticles(@s(a = "user_id") String user_id,
                                                  @u java.util.Map<String, String> options);

    /**
     * Follows the user named by user_id. The body carries the follower as a User, so the caller
     * must supply both the target id and the follower.
     */
    @o(a = "users/{user_id}/follow")
    q<ad> postFollow(@s(a = "user_id") String user_id, @a_2 User follower);

    /**
     * Reverses postFollow. It takes the same user_id and follower pair, and only the last path
     * segment differs.
     */
    @o(a = "users/{user_id}/unfollow")
    q<ad> postUnfollow(@s(a = "user_id") String user_id, @a_2 User follower);

    /**
     * API to fetch the users followed by the user
     */
    @f(a = "users/{user_id}/following")
    q<List<User>> getFollowing(@s(a = "user_id") String user_id,
                                                  @u java.util.Map<String, String> options);

    /**
     * API to fetch the followers of the user
     */
    @f(a = "users/{user_id}/followers")
    q<List<User>> getFollowers(@s(a = "user_id") String user_id,
                                                  @u java.util.Map<String, String> options);

    /**
     * Fetches the conversations together with their users. This method passes no limit, nextToken
     * or query map, unlike the paged feed calls above.
     */
    @f(a = "conversations/getConversationsWithUsers")
    q<List<Conversation>> getConversationsWithUsers();

    /**
     * The id fills the conversation_id segment, not remote_id as in the other delete calls.
     */
    @b_2(a = "conversations/{conversation_id}/deleteConversation")
    q<ad> deleteConversation(@s(a = "conversation_id") String conversationId);

    /**
     * Sends several vitals records in one call and gets a list back. editVitals and deleteVitals
     * work on one record at a time.
     */
    @o(a = "vitals")
    q<List<Vitals>> addVitals(@a_2 List<Vitals> vitals);

    /**
     * Weight readings for one patient. The vital type is fixed in the path as Wt, so no type
     * parameter is passed.
     */
    @f(a = "patients/{remote_id}/vitalsByType/Wt")
    q<List<Vitals>> getVitalsWeight(@s(a = "remote_id") String remote_id);

    /**
     * Height readings for one patient. It has the same shape as getVitalsWeight, with the type
     * fixed as Ht.
     */
    @f(a = "patients/{remote_id}/vitalsByType/Ht")
    q<List<Vitals>> getVitalsHeight(@s(a = "remote_id") String remote_id);

    /**
     * Changes one vitals record, addressed by its own remote id rather than the patient's.
     */
    @p(a = "vitals/{remote_id}")
    q<Vitals> editVitals(@s(a = "remote_id") String remote_id,
                                         @a_2 Vitals vitals);

    /**
     * Removes one vitals record by its remote id.
     */
    @b_2(a = "vitals/{remote_id}")
    q<ad> deleteVitals(@s(a = "remote_id") String remote_id);

    /**
     * Creates a vaccine record. Updates and deletes of the same record go through updateVaccine
     * and deleteVaccine, keyed by its remote id.
     */
    @o(a = "vaccines")
    q<Vaccine> createVaccine(@a_2 Vaccine vaccineObj);

    /**
     * Changes an existing vaccine addressed by remote_id. The body holds the new vaccine data.
     */
    @p(a = "vaccines/{remote_id}")
    q<Vaccine> updateVaccine(@s(a = "remote_id") String remote_id,
                                             @a_2 Vaccine vaccineObj);
    /**
     * Adds an address for the current user. Unlike most paths here, this one ends with a slash.
     */
    @o(a = "users/me/addAddress/")
    q<ad> postAddress(@a_2 Address address);

    /**
     * Removes a vaccine by its remote id.
     */
    @b_2(a = "vaccines/{remote_id}")
    q<ad> deleteVaccine(@s(a = "remote_id") String remote_id);

    /**
     * API to fetch user activity
     */
    @f(a = "users/{remote_id}/activity")
    q<UserActivity> getUserActivity(@s(a = "remote_id") String remote_id,
                                                 @u Map<String, String> options);

    /**
     * API to delete answer for given Id
     */
    @b_2(a = "answers/{remote_id}")
    q<ad> deleteAnswer(@s(a = "remote_id") String remote_id);

}
