// Stand-in for the Zendesk Support SDK (zendesk.support.guide.ViewArticleActivity), which no registry serves here.
// The article screen: an empty activity started with the article id.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ViewArticleActivity extends Activity {

    public static Builder builder(long articleId) {
        return new Builder(articleId);
    }

    public static class Builder {
        private final long articleId;

        Builder(long articleId) {
            this.articleId = articleId;
        }

        public void show(Context context) {
            context.startActivity(new Intent(context, ViewArticleActivity.class).putExtra("article_id", articleId));
        }
    }
}
