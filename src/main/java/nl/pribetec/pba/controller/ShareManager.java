/*
 * Hands party details and an optional picture to other apps through ACTION_SEND intents. Mail goes
 * through the system chooser. The other two methods search the installed activities for a package
 * prefix and target the first match directly, showing a toast when none matches. Pictures are
 * first written to internal storage by FileManager and then shared as a FileProvider content URI
 * with a read grant, so the receiving app can open the file.
 */
package nl.pribetec.pba.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

import nl.pribetec.pba.R;

import org.springframework.util.StringUtils;

public class ShareManager
{
    /**
     * The manifest's FileProvider: the app that receives a share reads the picture through it.
     */
    private static final String FILE_PROVIDER = "nl.pribetec.pba.fileprovider";

    /**
     * messageType "partyMessage" picks the party subject and body resources, and any other value
     * picks the picture ones. imageOnly leaves out the body but keeps the subject. messageType
     * must not be null, since equals is called on it.
     */
    public static void shareByMail(final Activity activity, final String messageType, final String partyInfoStartDateTime, final String partyName,final String partyAddress,
            final String partyCity, final BitmapDrawable drawable, final boolean imageOnly)
    {
        final Intent intent = new Intent(Intent.ACTION_SEND);

        // The RFC 822 message type makes apps that handle mail messages the ones the chooser
        // offers.
        intent.setType("message/rfc822");

        if(messageType.equals("partyMessage")){
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.party_detail_email_subject, partyName, partyCity));
            if (!imageOnly)
            {
                intent.putExtra(Intent.EXTRA_TEXT,
                        activity.getString(R.string.party_detail_share_email_content, partyInfoStartDateTime, partyName, partyAddress, partyCity, activity.getString(R.string.app_name), activity.getString(R.string.pba_web_site)));
            }
        }else{
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.party_detail_email_subject_picture, partyName, partyCity));
            if (!imageOnly)
            {
                intent.putExtra(Intent.EXTRA_TEXT,
                        activity.getString(R.string.party_detail_share_email_content_picture, partyInfoStartDateTime, partyName, partyAddress, partyCity, activity.getString(R.string.app_name), activity.getString(R.string.pba_web_site)));
            }
        }

        if (drawable != null)
        {
            final Bitmap bitmap = drawable.getBitmap();
            // The picture is saved under the fixed name image.jpg. A returned path without text
            // leaves the intent without an attachment.
            final String path = FileManager.saveFileInternalStorage("image.jpg", bitmap);

            if (StringUtils.hasText(path))
            {
                // getUriForFile throws IllegalArgumentException unless the saved file lies under a
                // root configured for FILE_PROVIDER. The read flag lets the receiving app open
                // that URI.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, FILE_PROVIDER, new File(path)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        // The chooser lets the user pick any matching app; no target is forced here.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_email_dialog_title)));
    }

    /**
     * Chooses the text the same way shareByMail does, with the party's address and no date. With
     * imageOnly set, only the picture is sent.
     */
    public static void shareByTwitter(final Activity activity, final String messageType, final String partyName, final String partyAddress, final String partyCity,
            final BitmapDrawable drawable, final boolean imageOnly)
    {

        final Intent tweetIntent = new Intent(Intent.ACTION_SEND);

        if (!imageOnly)
        {
            if(messageType.equals("partyMessage")){
                tweetIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.party_detail_share_twitter, partyName, partyAddress, partyCity));
            }else{
                tweetIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.party_detail_share_twitter_picture, partyName, partyAddress, partyCity));
            }
            
        }
        // The image type is set even when no picture gets attached, and it is part of what
        // queryIntentActivities matches below.
        tweetIntent.setType("image/jpg");

        if (drawable != null)
        {
            final Bitmap bitmap = drawable.getBitmap();
            final String path = FileManager.saveFileInternalStorage("image.jpg", bitmap);
            if (StringUtils.hasText(path))
            {
                tweetIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, FILE_PROVIDER, new File(path)));
                tweetIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        boolean resolved = false;
        // MATCH_DEFAULT_ONLY keeps only the activities that accept implicit intents in the default
        // category.
        final List<ResolveInfo> resolvedInfoList = activity.getPackageManager().queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (final ResolveInfo resolveInfo : resolvedInfoList)
        {
            // The first activity whose package starts with this prefix becomes the explicit
            // target, so no chooser is shown.
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android"))
            {
                tweetIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if (resolved)
        {
            activity.startActivity(tweetIntent);
        }
        else
        {
            // Shown when no installed activity matched, instead of opening any other app.
            Toast.makeText(activity, activity.getString(R.string.error_twitter_not_installed), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends a fixed line of plain text, and only to the first activity whose package starts with
     * the checked prefix.
     */
    public static void shareByFacebook(final Activity activity, final String imageURL, final boolean imageOnly)
    {

        final Intent facebookIntent = new Intent(Intent.ACTION_SEND);

        facebookIntent.setType("text/plain");

        if(imageURL.contains("https")){
            String encodeURL = "http://" + imageURL.substring("https://".length());
        }

        facebookIntent.putExtra(Intent.EXTRA_TEXT, "Share my party!");

        boolean resolved = false;
        final List<ResolveInfo> resolvedInfoList = activity.getPackageManager().queryIntentActivities(facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (final ResolveInfo resolveInfo : resolvedInfoList)
        {
            if (resolveInfo.activityInfo.packageName.startsWith("com.facebook."))
            {
                facebookIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if (resolved)
        {
            activity.startActivity(facebookIntent);
        }
        else
        {
            Toast.makeText(activity, activity.getString(R.string.error_facebook_not_installed), Toast.LENGTH_LONG).show();
        }
    }
}
