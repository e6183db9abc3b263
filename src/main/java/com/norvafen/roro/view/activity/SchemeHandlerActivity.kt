/*
 * Turns an incoming link into a screen and closes itself in every case. With no link it opens
 * registration. A path containing "topic" opens topic details with the second path segment as the
 * id, and a path containing "news" opens news details with the third. A host containing
 * "gotoDeposit" opens deposit. A missing or non-numeric id, or no match, simply finishes.
 */
package com.norvafen.roro.view.activity

import android.content.Intent
import com.norvafen.roro.databinding.ActivitySchemeHandlerBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.activity.community.RoDetailsActivity
import com.norvafen.roro.view.activity.home.account.DepositActivity
import com.norvafen.roro.view.activity.login.RegisterActivity

class SchemeHandlerActivity :
    AppBaseActivity<ActivitySchemeHandlerBinding>(ActivitySchemeHandlerBinding::inflate) {
    override fun onInit() {

    }

    override fun initView() {
        val data = intent.data
        if (data == null) {
            startActivity(Intent(this, RegisterActivity::class.java))
            finish()
            return
        }
        val path = data.path.toString()
        val host = data.host.toString()
        // The path is checked before the host, so a topic or news path wins over gotoDeposit.
        if (path.contains("topic")) {
            // Dropping the leading slash makes "/topic/12" split into ["topic", "12"], so index 1
            // gives 12.
            val temp = path.substring(1)
            val split = temp.split("/")
            val id = split.getOrNull(1)?.toIntOrNull()
            if (id == null) {
                finish()
                return
            }
            val intent = Intent(this, RoDetailsActivity::class.java)
            intent.putExtra("mFansFollowId", id)
            startActivity(intent)
            finish()
            return
        }
        if (path.contains("news")) {
            val temp = path.substring(1)
            val split = temp.split("/")
            // For "/en/news/7" the split is ["en", "news", "7"], so index 2 gives 7.
            val newsId = split.getOrNull(2)?.toIntOrNull()
            if (newsId == null) {
                finish()
                return
            }
            val intent = Intent(this, NewsDetailsActivity::class.java)
            intent.putExtra("NewsID", newsId)
            startActivity(intent)
            finish()
            return
        }

        if (host.contains("gotoDeposit")) {
            val intent = Intent(this, DepositActivity::class.java)
            intent.putExtra("swiftGatewayLinear", "swiftGatewayLinear")
            startActivity(intent)
            finish()
            return
        }
        finish()


    }


}
