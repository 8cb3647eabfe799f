/*
 * Recognises links on the allowed list whose content holds a forum id, and builds an intent for
 * the forum plate details screen from that id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForumPlateLink extends ExporterResolver.Base
{
    /**
     * Set only as a side effect of isMatch. It stays 0 until a match succeeds.
     */
    public long forumId;

    public ForumPlateLink(Uri uri)
    {
        super(uri);
    }

    @Override
    public boolean isMatch()
    {
        if ( !hasLink() )
        {
            return false;
        }
        if ( !UrlUtils.isInAllowedList(linkParams.url) )
        {
            return false;
        }
        // Takes the first run of digits between "forum-" and "-". For example, "forum-42-1.html"
        // gives 42. An id that parses to 0 or less is rejected.
        Pattern pattern = Pattern.compile("forum-(\\d+)-");
        Matcher matcher = pattern.matcher(linkParams.content);
        if ( !matcher.find() )
        {
            return false;
        }
        String content = matcher.group(1);
        forumId = StringUtils.parseLong(content,0L);
        return forumId > 0;
    }

    @Override
    public Intent getIntent(Context context)
    {
        if ( !isValid() )
        {
            return null;
        }
        return ForumPlateDetailsActivity.r4(context, forumId, null);
    }

}
