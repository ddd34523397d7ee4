/*
 * FaceAlbumActivity shows face images as swipeable cards in a ViewPager styled by
 * ShadowTransformer. It is opened either with one avatar string or with a list of FaceAvatarModel.
 * A non-blank avatar takes priority and yields a single card with no name or counter. A list of
 * two or more shows the current model's title and an "index of total" counter, both refreshed in
 * onPageSelected. A click on a card's root view finishes the screen. Umeng analytics is paused and
 * resumed with the activity.
 */
package com.renvivo.parents.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.renvivo.parents.R
import com.renvivo.parents.view.faceBrowser.CardPagerAdapter
import com.renvivo.parents.view.faceBrowser.FaceAvatarModel
import com.renvivo.parents.view.faceBrowser.ShadowTransformer
import com.umeng.analytics.MobclickAgent

class FaceAlbumActivity : BaseActivity(), CardPagerAdapter.OnRootViewClickListener,
    ViewPager.OnPageChangeListener {

    private lateinit var mCardAdapter: CardPagerAdapter
    private lateinit var mCardShadowTransformer: ShadowTransformer
    private var imgAvatar: String = ""
    /**
     * Stays null when the screen is opened with a single avatar.
     */
    private var models: ArrayList<FaceAvatarModel>? = null

    companion object {

        /**
         * Opens the album with one image and no title or counter.
         */
        fun launch(activity: Context, imgAvatar: String) {
            val intent = Intent(activity, FaceAlbumActivity::class.java)
            intent.putExtra("imgAvatar", imgAvatar)
            activity.startActivity(intent)
        }

        /**
         * Opens the album with a list of cards; the card order follows the list order, which
         * onPageSelected relies on.
         */
        fun launch(activity: Context, list: ArrayList<FaceAvatarModel>) {
            val intent = Intent(activity, FaceAlbumActivity::class.java)
            intent.putExtra("models", list)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activtiy_face_album)
        if (intent.hasExtra("imgAvatar")){
            imgAvatar = intent.getStringExtra("imgAvatar")!!
        }
        if (intent.hasExtra("models")){
            models = intent.getParcelableArrayListExtra<FaceAvatarModel>("models")
        }
        initView()
    }

    private fun initView() {
        mCardAdapter = CardPagerAdapter(this)
        // A blank or absent avatar falls through to the model list; if neither is supplied, the
        // pager has no cards.
        if (imgAvatar.trim().isEmpty()){
            if (models != null){
                for (model in models!!) {
                    mCardAdapter.addCardItem(model)
                }
                // A single model shows only its card; the name and counter are hidden because
                // there is nothing to page through.
                if (models!!.size > 1){
                    findViewById<TextView>(R.id.tvCpunt).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvName).visibility = View.VISIBLE
                }else{
                    findViewById<TextView>(R.id.tvCpunt).visibility = View.GONE
                    findViewById<TextView>(R.id.tvName).visibility = View.GONE
                }
            }else{
                findViewById<TextView>(R.id.tvCpunt).visibility = View.GONE
                findViewById<TextView>(R.id.tvName).visibility = View.GONE
            }
        }else{
            // The avatar is wrapped in a model with an empty title, since the adapter takes only
            // models.
            mCardAdapter.addCardItem(FaceAvatarModel("",imgAvatar))
            findViewById<TextView>(R.id.tvCpunt).visibility = View.GONE
            findViewById<TextView>(R.id.tvName).visibility = View.GONE
        }
        mCardShadowTransformer = ShadowTransformer(findViewById<ViewPager>(R.id.viewpager), mCardAdapter)
        findViewById<ViewPager>(R.id.viewpager).adapter = mCardAdapter
        mCardAdapter.setonRootViewClickListenter(this)
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(this)
        findViewById<ViewPager>(R.id.viewpager).setPageTransformer(false, mCardShadowTransformer)
        // Keeps three pages on each side created, so the transformer can style neighbouring cards
        // while swiping.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 3
        try {
            if (models != null) {
                if (models!!.size > 1) {
                    val model = models!![0]
                    findViewById<TextView>(R.id.tvName).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvCpunt).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvName).text = model.title
                    // The format string receives a one-based index and the total; with four models
                    // the first page gets 1 and 4.
                    val countTxt =
                        String.format(getString(R.string.face_album_count_txt), 1, models!!.size)
                    findViewById<TextView>(R.id.tvCpunt).text = countTxt
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Callback from the adapter when a card's root view is tapped.
     */
    override fun onFinsh() {
        finish()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        try {
            if (models != null) {
                if (models!!.size > 1) {
                    // Cards were added in list order, so the pager position indexes models
                    // directly; position 2 of 5 shows that model's title with 3 and 5.
                    val model = models!![position]
                    findViewById<TextView>(R.id.tvName).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvCpunt).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvName).text = model.title
                    val countTxt = String.format(
                        getString(R.string.face_album_count_txt),
                        position + 1,
                        models!!.size
                    )
                    findViewById<TextView>(R.id.tvCpunt).text = countTxt
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

}
