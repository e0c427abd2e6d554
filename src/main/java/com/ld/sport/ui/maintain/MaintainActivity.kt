/*
 * Shows the maintenance screen: a day or night Lottie animation, the message passed in the
 * "content" extra, the brand logo and a customer-service link. Day or night is decided twice by
 * the same test, whether a theme colour resolves to white: once for the animation, and again
 * inside the logo callback. The logo loads only after ImageUrlUtils.getLogoUrl calls back. The
 * callback then reads Constants.logoUrl or Constants.nightLogoUrl, not its own argument.
 */
package com.ld.sport.ui.maintain

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.svg.SvgSoftwareLayerSetter

class MaintainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).reset().statusBarDarkFont(true).transparentNavigationBar().init()
        setContentView(R.layout.activity_maintain)

        // White means day, so the day asset set is used. Any other colour selects the night set.
        if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
            // The image folder and the JSON must name the same variant, because the animation's
            // image references are looked up in this folder.
            this.findViewById<LottieAnimationView>(R.id.iv_lottie)
                .setImageAssetsFolder("lottie/maintain/images/")
            this.findViewById<LottieAnimationView>(R.id.iv_lottie)
                .setAnimation("lottie/maintain/data.json")
        } else {
            this.findViewById<LottieAnimationView>(R.id.iv_lottie)
                .setImageAssetsFolder("lottie/maintain-night/images/")
            this.findViewById<LottieAnimationView>(R.id.iv_lottie)
                .setAnimation("lottie/maintain-night/data.json")
        }
        // A missing "content" extra shows empty text instead of null.
        findViewById<TextView>(R.id.tv_time).text = intent.getStringExtra("content") ?: ""
        findViewById<TextView>(R.id.tv_customer_service).setOnClickListener {
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        }
        // Inside the callback the theme colour is checked again, independently of the check above.
        ImageUrlUtils.getLogoUrl(this) { s ->
            if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                // A case-insensitive substring match: any URL containing "svg" is decoded as a
                // PictureDrawable with the SvgSoftwareLayerSetter listener.
                if (Constants.logoUrl.toLowerCase().contains("svg")) {
                    Glide.with(this).`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter())
                        .load(Constants.logoUrl)
                        .into(findViewById<ImageView>(R.id.iv_logo))
                } else {
                    // Other formats use Glide's default drawable loading.
                    Glide.with(this).load(Constants.logoUrl)
                        .into(findViewById<ImageView>(R.id.iv_logo))
                }
            } else {
                // Same SVG test, applied to the night logo URL.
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
    }
}
