/*
 * Builds presenter objects for the app's screens, one static method per screen. Each method takes
 * that screen's view interface, plus for some screens a model object, an id, a label or a cursor,
 * and returns a newly constructed implementation from this package. The class has no fields, so
 * calls share no state and can be made in any order. Every call runs `new`, so two calls for the
 * same view give two separate presenters. Only the vaccines-list method does more than forward its
 * arguments: it chooses a SourceScreen value from the patient name.
 */
package com.melvidor.care.presenter.impl;

import android.database.Cursor;
import android.text.TextUtils;

import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Document;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.Submission;
import com.melvidor.care.presenter.interfaces.IAddDocumentPresenter;
import com.melvidor.care.presenter.interfaces.IAddPatientPresenter;
import com.melvidor.care.presenter.interfaces.IAddressPresenter;
import com.melvidor.care.presenter.interfaces.IAlbumPresenter;
import com.melvidor.care.presenter.interfaces.IAppIntroPresenter;
import com.melvidor.care.presenter.interfaces.IArticlePresenter;
import com.melvidor.care.presenter.interfaces.IAskQuestionPresenter;
import com.melvidor.care.presenter.interfaces.IBlockedListPresenter;
import com.melvidor.care.presenter.interfaces.IChatBottomSheetPresenter;
import com.melvidor.care.presenter.interfaces.IContactsListPresenter;
import com.melvidor.care.presenter.interfaces.IContestListPresenter;
import com.melvidor.care.presenter.interfaces.IContestPresenter;
import com.melvidor.care.presenter.interfaces.IContestPreviewPresenter;
import com.melvidor.care.presenter.interfaces.IContestWinnerPresenter;
import com.melvidor.care.presenter.interfaces.IConversationMessagePresenter;
import com.melvidor.care.presenter.interfaces.IConversationsListPresenter;
import com.melvidor.care.presenter.interfaces.IDoctorsListPresenter;
import com.melvidor.care.presenter.interfaces.IDocumentDetailPresenter;
import com.melvidor.care.presenter.interfaces.IDocumentsListPresenter;
import com.melvidor.care.presenter.interfaces.IFollowListPresenter;
import com.melvidor.care.presenter.interfaces.IGrowthChartPresenter;
import com.melvidor.care.presenter.interfaces.IGrowthDetailsPresenter;
import com.melvidor.care.presenter.interfaces.IGrowthPresenter;
import com.melvidor.care.presenter.interfaces.IImageDisplayPresenter;
import com.melvidor.care.presenter.interfaces.ILearnPresenter;
import com.melvidor.care.presenter.interfaces.ILoginPresenter;
import com.melvidor.care.presenter.interfaces.IMainPresenter;
import com.melvidor.care.presenter.interfaces.IMyArticleListPresenter;
import com.melvidor.care.presenter.interfaces.IMyQuestionsListPresenter;
import com.melvidor.care.presenter.interfaces.INewsfeedPresenter;
import com.melvidor.care.presenter.interfaces.INotificationPrefPresenter;
import com.melvidor.care.presenter.interfaces.INotificationsListPresenter;
import com.melvidor.care.presenter.interfaces.IOnboardingPresenter;
import com.melvidor.care.presenter.interfaces.IPatientProfileEditPresenter;
import com.melvidor.care.presenter.interfaces.IPatientsListPresenter;
import com.melvidor.care.presenter.interfaces.IQuestionAnswersPresenter;
import com.melvidor.care.presenter.interfaces.ISavedArticlesPresenter;
import com.melvidor.care.presenter.interfaces.ISavedItemsPresenter;
import com.melvidor.care.presenter.interfaces.ISavedQuestionsPresenter;
import com.melvidor.care.presenter.interfaces.ISearchPresenter;
import com.melvidor.care.presenter.interfaces.ISurveyPresenter;
import com.melvidor.care.presenter.interfaces.ITopicArticlesListPresenter;
import com.melvidor.care.presenter.interfaces.IUserProfileEditPresenter;
import com.melvidor.care.presenter.interfaces.IUserProfilePresenter;
import com.melvidor.care.presenter.interfaces.IVaccinesListPresenter;
import com.melvidor.care.presenter.interfaces.IWriteAnswerPresenter;
import com.melvidor.care.presenter.interfaces.IWriteSubmissionPresenter;
import com.melvidor.care.view.interfaces.IAddDocumentView;
import com.melvidor.care.view.interfaces.IAddPatientView;
import com.melvidor.care.view.interfaces.IAddressView;
import com.melvidor.care.view.interfaces.IAlbumView;
import com.melvidor.care.view.interfaces.IAppIntroView;
import com.melvidor.care.view.interfaces.IArticleSubmissionView;
import com.melvidor.care.view.interfaces.IArticleView;
import com.melvidor.care.view.interfaces.IAskQuestionView;
import com.melvidor.care.view.interfaces.IBlockedListView;
import com.melvidor.care.view.interfaces.IChatBottomSheetFragment;
import com.melvidor.care.view.interfaces.ICollectionView;
import com.melvidor.care.view.interfaces.IContactsListView;
import com.melvidor.care.view.interfaces.IContestListView;
import com.melvidor.care.view.interfaces.IContestPreviewView;
import com.melvidor.care.view.interfaces.IContestResponsesView;
import com.melvidor.care.view.interfaces.IContestView;
import com.melvidor.care.view.interfaces.IContestWinnerView;
import com.melvidor.care.view.interfaces.IConversationMessageView;
import com.melvidor.care.view.interfaces.IConversationsListView;
import com.melvidor.care.view.interfaces.IDoctorsListView;
import com.melvidor.care.view.interfaces.IDocumentDetailView;
import com.melvidor.care.view.interfaces.IDocumentsListView;
import com.melvidor.care.view.interfaces.IFollowListView;
import com.melvidor.care.view.interfaces.IGrowthChartView;
import com.melvidor.care.view.interfaces.IGrowthDetailsView;
import com.melvidor.care.view.interfaces.IGrowthView;
import com.melvidor.care.view.interfaces.IImageDisplayView;
import com.melvidor.care.view.interfaces.ILearnView;
import com.melvidor.care.view.interfaces.ILoginView;
import com.melvidor.care.view.interfaces.IMainView;
import com.melvidor.care.view.interfaces.IMyArticleListView;
import com.melvidor.care.view.interfaces.IMyQuestionsListView;
import com.melvidor.care.view.interfaces.INewsfeedView;
import com.melvidor.care.view.interfaces.INotificationPrefView;
import com.melvidor.care.view.interfaces.INotificationsListView;
import com.melvidor.care.view.interfaces.IOnboardingView;
import com.melvidor.care.view.interfaces.IPatientProfileEditView;
import com.melvidor.care.view.interfaces.IPatientsListView;
import com.melvidor.care.view.interfaces.IQuestionAnswersView;
import com.melvidor.care.view.interfaces.ISavedArticlesView;
import com.melvidor.care.view.interfaces.ISavedItemsView;
import com.melvidor.care.view.interfaces.ISavedQuestionsView;
import com.melvidor.care.view.interfaces.ISearchView;
import com.melvidor.care.view.interfaces.ISurveyView;
import com.melvidor.care.view.interfaces.ITopicArticlesListView;
import com.melvidor.care.view.interfaces.IUserProfileEditView;
import com.melvidor.care.view.interfaces.IUserProfileView;
import com.melvidor.care.view.interfaces.IVaccinesListView;
import com.melvidor.care.view.interfaces.IWriteAnswerView;
import com.melvidor.care.view.interfaces.IWriteSubmissionView;

/**
 * Holds only static methods and no fields, so callers use it without creating an instance and
 * nothing carries over between calls.
 */
public class PresenterFactory {

    /**
     * The view goes straight to the constructor with no null check, so the presenter gets whatever
     * reference the caller passed.
     */
    public static ILoginPresenter createLoginPresenter(ILoginView view) {
        return new LoginPresenterImpl(view);
    }

    public static IOnboardingPresenter createOnboardingPresenter(IOnboardingView view) {
        return new OnboardingPresenterImpl(view);
    }

    /**
     * Like most methods here, the return type is the interface, so callers see only the members
     * that IMainPresenter declares.
     */
    public static IMainPresenter createMainPresenter(IMainView view) {
        return new MainPresenterImpl(view);
    }


    /**
     * Built from the view alone; no patient data comes in here, unlike the edit and chart methods
     * below, which receive a Patient.
     */
    public static IPatientsListPresenter createPatientListPresenterNew(IPatientsListView view){
        return new PatientsListPresenterImpl(view);
    }
    public static IAddPatientPresenter createAddPatientPresenter(IAddPatientView view){
        return new AddPatientPresenterImpl(view);
    }
    /**
     * The Patient is passed by reference, so the presenter and the caller hold the same object,
     * and changes made through one are seen by the other.
     */
    public static IPatientProfileEditPresenter createPatientProfileEditPresenter(IPatientProfileEditView view, Patient patient) {
        return new PatientProfileEditPresenterImpl(view, patient);
    }
    /**
     * Same shape as the profile-edit method: the view first, then the shared Patient reference.
     */
    public static IGrowthChartPresenter createGrowthChartPresenter(IGrowthChartView view, Patient patient){
        return new GrowthChartPresenterImpl(view, patient);
    }
    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so either one takes the first
     * branch. Any other value, even a single space, takes the second. patientId is forwarded
     * unchanged on both paths; only the SourceScreen differs.
     */
    public static IVaccinesListPresenter createVaccinesListPresenter(IVaccinesListView view, String patientId, String patientFullName) {
        // Source screen codes: 102 without a patient name, 101 with one
        IVaccinesListPresenter.SourceScreen sourceScreen;
        if (TextUtils.isEmpty(patientFullName)) {
            // The name is set to null rather than to the input, so on this path the presenter sees
            // null whether the caller passed null or "".
            sourceScreen = new IVaccinesListPresenter.SourceScreen(102, null);
        } else {
            // Example: an input of "Test Patient" gives SourceScreen(101, "Test Patient"). The
            // string is not trimmed, so " " gives SourceScreen(101, " ").
            sourceScreen = new IVaccinesListPresenter.SourceScreen(101, patientFullName);
        }
        return new VaccinesListPresenterImpl(view, patientId, sourceScreen);
    }
    /**
     * Built from the view alone, with no arguments to validate.
     */
    public static IDoctorsListPresenter createDoctorsListPresenter(IDoctorsListView view) {
        return new DoctorsListPresenterImpl(view);
    }
    /**
     * The patient comes first and the view second, unlike the view-first order used elsewhere. The
     * two types differ, so swapping them in a caller fails to compile rather than misbehaving.
     */
    public static IAddDocumentPresenter createAddDocumentPresenter(Patient patient, IAddDocumentView view){
        return new AddDocumentPresenterImpl(patient, view);
    }
    /**
     * Only the patient id string is passed, not a Patient. A null or empty id is forwarded as is,
     * with no check here.
     */
    public static IDocumentsListPresenter createDocumentsListPresenter(IDocumentsListView view, String patientId){
        return new DocumentsListPresenterImpl(view, patientId);
    }
    /**
     * The Document is shared by reference with the caller and reaches the presenter unchanged.
     */
    public static IDocumentDetailPresenter createDocumentDetailPresenter(IDocumentDetailView view, Document document){
        return new DocumentDetailPresenterImpl(view, document);
    }
    /**
     * Built from the view alone; no user id is passed, unlike the read-only profile method further
     * down.
     */
    public static IUserProfileEditPresenter createUserProfileEditPresenter(IUserProfileEditView view){
        return new UserProfileEditPresenterImpl(view);
    }
    /**
     * Built from the view alone.
     */
    public static IConversationsListPresenter createConversationsListPresenter(IConversationsListView view) {
        return new ConversationsListPresenterImpl(view);
    }
    public static INewsfeedPresenter createNewsfeedPresenter(INewsfeedView view) {
        return new NewsfeedPresenterImpl(view);
    }
    public static IArticlePresenter createArticlePresenter(IArticleView view){
        return new ArticlePresenterImpl(view);
    }
    /**
     * All four values are forwarded in the same order. appliedFilterLabel and doctorName are both
     * Strings, so a caller that swaps them still compiles, and the presenter receives them
     * crossed.
     */
    public static IQuestionAnswersPresenter createQuestionAnswersPresenter(IQuestionAnswersView view, Question question, String appliedFilterLabel, String doctorName){
        return new QuestionAnswersPresenterImpl(view, question, appliedFilterLabel, doctorName);
    }
    public static INotificationsListPresenter createNotificationsListPresenter(INotificationsListView view) {
        return new NotificationsListPresenterImpl(view);
    }
    /**
     * The constructor call shares the signature line, but it behaves like the other methods: a new
     * presenter from the view alone.
     */
    public static IAskQuestionPresenter createAskQuestionPresenter(IAskQuestionView view) { return new AskQuestionPresenterImpl(view);
    }
    /**
     * id is a boxed Integer and is forwarded without unboxing, so a null id reaches the presenter
     * instead of failing here.
     */
    public static IWriteAnswerPresenter createWriteAnswerPresenter(IWriteAnswerView view, Question question, Integer id) {return new WriteAnswerPresenterImpl(view, question, id);
    }
    /**
     * Built from the view alone; the listing gets no filter argument.
     */
    public static IMyQuestionsListPresenter createMyQuestionsListPresenter(IMyQuestionsListView view) {return new MyQuestionsListPresenterImpl(view);
    }
    public static ISearchPresenter createSearchPresenter(ISearchView view) {
        return new SearchPresenterImpl(view);
    }
    /**
     * userId is forwarded unchanged, with no null or empty check.
     */
    public static IUserProfilePresenter createUserProfilePresenter(IUserProfileView view, String userId) {
        return new UserProfilePresenterImpl(view, userId);
    }
    public static IFollowListPresenter createFollowListPresenter(IFollowListView view){
        return new FollowListPresenterImpl(view);
    }
    public static ISavedItemsPresenter createSavedItemsPresenter(ISavedItemsView view){
        return new SavedItemsPresenterImpl(view);
    }
    public static ISavedArticlesPresenter createSavedArticlesPresenter(ISavedArticlesView view) {
        return new SavedArticlesPresenterImpl(view);
    }
    public static ISavedQuestionsPresenter createSavedQuestionsPresenter(ISavedQuestionsView view){
        return new SavedQuestionsPresenterImpl(view);
    }
    public static IAppIntroPresenter createAppIntroPresenter(IAppIntroView view){
        return new AppIntroPresenterImpl(view);
    }
    /**
     * Built from the view alone; no image or URL is passed.
     */
    public static IImageDisplayPresenter createImageDisplayPresenter(IImageDisplayView view){
        return new ImageDisplayPresenterImpl(view);
    }
    /**
     * Built from the view alone; no Patient is passed, unlike the growth-chart method above.
     */
    public static IGrowthDetailsPresenter createGrowthDetailsPresenter(IGrowthDetailsView view) {
        return new GrowthDetailsPresenterImpl(view);
    }


    public static IGrowthPresenter createGrowthPresenter(IGrowthView view) {
        return new GrowthPresenterImpl(view);
    }

    public static ILearnPresenter createLearnPresenter(ILearnView view) {
        return new LearnPresenterImpl(view);
    }
    public static ITopicArticlesListPresenter createTopicArticlesListPresenter(ITopicArticlesListView view) {
        return new TopicArticlesListPresenterImpl(view);
    }

    /**
     * conversationId is forwarded unchanged; the factory does not check that it refers to an
     * existing conversation.
     */
    public static IConversationMessagePresenter createConversationMessagePresenter(IConversationMessageView view, String conversationId) {
        return new ConversationMessagePresenterImpl(view, conversationId);
    }

    /**
     * The Cursor is handed over without being read, moved or closed. The factory keeps no
     * reference to it, so its position and closing are left to the caller and the presenter.
     */
    public static IContactsListPresenter createContactsListPresenter(IContactsListView view, Cursor contacts) {
        return new ContactsListPresenterImpl(view, contacts);
    }


    public static IBlockedListPresenter createBlockedListPresenter(IBlockedListView view) {
        return new BlockedListPresenterImpl(view);
    }

    /**
     * The return type ICollectionPresenter is not among the imports, so it is resolved from this
     * package.
     */
    public static ICollectionPresenter createCollectionListPresenter(ICollectionView view) {
        return new CollectionPresenterImpl(view);
    }
    public static IAlbumPresenter createAlbumPresenter(IAlbumView view) {
        return new AlbumPresenterImpl(view);
    }

   /**
    * Built from the view alone; how it loads preferences is up to NotificationPrefPresenterImpl.
    */
   public static INotificationPrefPresenter createNotificationPrefPresenter(INotificationPrefView view){
        return new NotificationPrefPresenterImpl(view);
    }
  /**
   * Written on one line but works like the others. Its view parameter is an
   * IChatBottomSheetFragment rather than a type named ...View.
   */
  public static IChatBottomSheetPresenter createChatBottomSheetPresenter(IChatBottomSheetFragment view) { return new ChatBottomSheetPresenterImpl(view); }

    public static IContestListPresenter createContestListPresenter(IContestListView view){
        return new ContestListPresenterImpl(view);
    }

    /**
     * Returns the concrete ContestResponsePresenterImpl rather than an interface, so callers can
     * reach every public member of that class and depend on it directly. id is forwarded
     * unchanged.
     */
    public static ContestResponsePresenterImpl createContentResponsePresenter(IContestResponsesView view,String id) {
        return new ContestResponsePresenterImpl(view,id);
    }

    /**
     * position is a boxed Integer and passes through without unboxing, so null is allowed here.
     * submission is shared by reference with the caller.
     */
    public static IWriteSubmissionPresenter createWriteSubmissionPresenter(IWriteSubmissionView view, Submission submission,
                                                                           Integer position) {
        return new WriteSubmissionPresenterImpl(view,submission,position);
    }

    /**
     * Built from the view alone; no address data is passed in.
     */
    public static IAddressPresenter createAddressPresenter(IAddressView view) {
        return new AddressPresenterImpl(view);
    }
    /**
     * Built from the view alone; no contest id is passed, unlike the response method above.
     */
    public static IContestWinnerPresenter createContentWinnerPresenter(IContestWinnerView view){
        return  new ContestWinnerPresenterImpl(view);
    }
    /**
     * Built from the view alone.
     */
    public static IContestPreviewPresenter createContestPreviewPresenter(IContestPreviewView view){
        return new ContestPreviewPresenterImpl(view);
    }
    /**
     * Built from the view alone; any contest data must reach the presenter some other way.
     */
    public static IContestPresenter createContestPresenter(IContestView view){
        return new ContestPresenterImpl(view);
    }
    public static ISurveyPresenter createSurveyPresenter(ISurveyView view){
        return  new SurveyPresenterImpl(view);
    }
    /**
     * Like the contest-response method, this returns the concrete class, not an interface. The
     * Article is shared by reference, so edits made through the presenter are visible to the
     * caller.
     */
    public static ArticleSubmissionPresenterImpl createArticleSubmissionPresenter(IArticleSubmissionView view, Article article){
        return new ArticleSubmissionPresenterImpl(view,article);
    }
    /**
     * Built from the view alone; each call constructs a new MyArticleListPresenterImpl.
     */
    public static IMyArticleListPresenter createMyArticleListPresenter(IMyArticleListView view){
        return new MyArticleListPresenterImpl(view);
    }
}
