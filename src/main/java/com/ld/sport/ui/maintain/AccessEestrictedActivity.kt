/*
 * Shows a blocking screen with the IP and country passed in the launching intent, the brand logo
 * and a link to customer service. The logo loads only after ImageUrlUtils.getLogoUrl calls back.
 * The callback ignores its argument and reads Constants.logoUrl or Constants.nightLogoUrl, so the
 * value in the chosen field at that moment is what gets loaded.
 */
package com.ld.sport.ui.maintain

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.svg.SvgSoftwareLayerSetter

class AccessEestrictedActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).reset().statusBarDarkFont(true).transparentNavigationBar().init()
        setContentView(R.layout.activity_access_restricted)
        // A missing "ip" or "country" extra gives null, which the TextView shows as empty text.
        findViewById<TextView>(R.id.tv_id).text = intent.getStringExtra("ip")
        findViewById<TextView>(R.id.tv_country).text = intent.getStringExtra("country")
        ImageUrlUtils.getLogoUrl(this) { s ->
            if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                // The SVG test is a case-insensitive substring match, so any URL containing "svg"
                // anywhere goes through the PictureDrawable path with the SvgSoftwareLayerSetter
                // listener.
                if (Constants.logoUrl.toLowerCase().contains("svg")) {
                    Glide.with(this).`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter())
                        .load(Constants.logoUrl)
                        .into(findViewById<ImageView>(R.id.iv_logo))
                } else {
                    // Non-SVG URLs use Glide's default drawable loading.
                    Glide.with(this).load(Constants.logoUrl)
                        .into(findViewById<ImageView>(R.id.iv_logo))
                }
            } else {
                if (Constants.nightLogoUrl.toLowerCase().contains("svg")) {
                    Glide.with(this).`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter())
                        .load(Constants.nightLogoUrl)
                        .into(findViewById<ImageView>(R.id.iv_logo))
                } else {
                    Glide.with(this).load(Constants.nightLogoUrl)
                        .into(findViewById<ImageView>(R.id.iv_logo))
                }
            }
        }
        findViewById<TextView>(R.id.tv_customer_service).setOnClickListener {
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        }
    }
}
