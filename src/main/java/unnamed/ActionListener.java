/*
 * Callback for the public beta row of a post, fired when the user joins the survey.
 */
package unnamed;

/**
 * The public beta row of a post: joining the survey.
 */
public interface ActionListener {
    void onJoinPublicSurvey();
}
