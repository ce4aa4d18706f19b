/*
 * Opens a Facebook share dialog for a link post, but only when the SDK reports it can show one.
 * The link comes from the two-argument constructor. When it is null, a fixed default is stored
 * back into the field and reused on later calls. The link serves as both the content URL and the
 * image URL.
 */
package game.com.puzzle.bouncingballs;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class ShareSocialNetwork{
	private Context mContext;
 private String link;
	/**
	 * The context must be an Activity, because FacebookShare casts it to build the ShareDialog;
	 * otherwise the cast fails and the outer catch only prints the stack trace.
	 */
	public ShareSocialNetwork(Context context) {
	mContext = context;
	}
	public ShareSocialNetwork(Context context, String link) {
		mContext = context;
		this.link = link;
	}
	
	public void FacebookShare() {
		try {
			CallbackManager callbackManager = CallbackManager.Factory.create();
			ShareDialog shareDialog = new ShareDialog((Activity) mContext);

			shareDialog.registerCallback(callbackManager,
					new FacebookCallback<Sharer.Result>() {
				@Override
				public void onSuccess(Sharer.Result result) {

				}

				@Override
				public void onCancel() {

				}

				@Override
				public void onError(FacebookException error) {

				}
			});
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				if(link == null)
					link = "http://game.example/share";
					ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentTitle("Bubble Shooter").setContentDescription("")
					.setContentUrl(Uri.parse(link))
									.setImageUrl(Uri.parse(link))
									.build();
					// If showing the dialog throws, the user gets a toast asking them to install
					// the Facebook app.
					try {
						
						shareDialog.show(linkContent);
					} catch (Exception e) {
						Toast.makeText(mContext, "Please install facebook app", Toast.LENGTH_LONG).show();
					}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
