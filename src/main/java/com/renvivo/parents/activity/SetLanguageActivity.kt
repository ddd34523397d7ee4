/*
 * Shows a language picker with a check image beside Chinese, English or Lao, and applies the
 * chosen language when the title bar's right button is pressed. On creation the saved choice is
 * read from shared preferences and its check mark is set. Row clicks move the mark and record a
 * code in languageType, the only state the click handlers share with the confirm step. Confirming
 * passes that code to MultiLanguageUtil, starts FrameActivity with clear flags, then launches
 * SettingSysActivity.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.renvivo.parents.FrameActivity
import com.renvivo.parents.R
import com.renvivo.parents.utils.i18nutils.CommSharedUtil
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil
import com.renvivo.parents.view.title.TitleHelp

class SetLanguageActivity : BaseActivity(), View.OnClickListener {

    /**
     * Language code to apply on confirm, numbered the same way as the saved preference; it holds
     * -1 only until initView reads the preference.
     */
    private var languageType = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_language)

        initView()
    }

    private fun initView() {

        findViewById<RelativeLayout>(R.id.rl_chinachese).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_english).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_laotian).setOnClickListener(this)

        // 0 follows the system locale, 1 English, 2 Chinese, 3 Lao
        languageType = CommSharedUtil.getInstance(this).getInt("save_language", 0)
        // With code 0 the mark goes on the row matching the system locale's language code, and any
        // language other than zh, en or lo falls back to the Chinese row, while languageType
        // itself stays 0. A stored value outside 0 to 3 matches no branch and leaves every check
        // image as the layout declared it.
        when (languageType) {
            0 -> {
                val sysLocale = MultiLanguageUtil.getSysLocale()
                when (sysLocale.language) {
                    "zh" -> {
                        setChinaCheseLanguage()
                    }
                    "en" -> {
                        setEnglishLanguage()
                    }
                    "lo" -> {
                        setLaotianLanguage()
                    }
                    else -> {
                        setChinaCheseLanguage()
                    }
                }
            }
            1 -> {
                setEnglishLanguage()
            }
            2 -> {
                setChinaCheseLanguage()
            }
            3 -> {
                setLaotianLanguage()
            }
        }

    }

    /**
     * A row click moves the check mark at once but only stores the code; nothing is saved or
     * applied until onRightTitleClick runs.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.rl_chinachese -> {
                setChinaCheseLanguage()
                languageType = 2
            }
            R.id.rl_english -> {
                setEnglishLanguage()
                languageType = 1
            }
            R.id.rl_laotian -> {
                setLaotianLanguage()
                languageType = 3
            }
        }
    }

    override fun onRightTitleClick(v: View?) {
        val toast = Toast.makeText(this, getString(R.string.set_languageing), Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
        // If no row was clicked, this passes the value read in initView, so a stored 0 is sent
        // again rather than a specific language.
        MultiLanguageUtil.getInstance().updateLanguage(languageType)

        val intent = Intent(this, FrameActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)

        // Runs after FrameActivity is started, so SettingSysActivity is the later of the two
        // requested activities.
        SettingSysActivity.launch(this@SetLanguageActivity)
    }

    private fun setFollowsystem() {
        findViewById<ImageView>(R.id.iv_chinachese).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_english).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_laotian).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_followsystem).visibility = View.VISIBLE

    }

    /**
     * Each of the set...Language helpers shows exactly one of the four check images and hides the
     * other three.
     */
    private fun setChinaCheseLanguage() {
        findViewById<ImageView>(R.id.iv_chinachese).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_english).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_laotian).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_followsystem).visibility = View.GONE

    }

    private fun setEnglishLanguage() {
        findViewById<ImageView>(R.id.iv_chinachese).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_english).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_laotian).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_followsystem).visibility = View.GONE

    }

    private fun setLaotianLanguage() {
        findViewById<ImageView>(R.id.iv_chinachese).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_english).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_laotian).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_followsystem).visibility = View.GONE

    }

    /**
     * Turns on the right title button, whose click reaches onRightTitleClick as the confirm
     * action.
     */
    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        aa?.titleContentText = getString(R.string.title_language)
        aa?.isTitleRightButton = true
        aa?.titleRightImgId = R.drawable.selector_pb_change_name_right
    }

    companion object {


        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, SetLanguageActivity::class.java))
        }
    }
}
