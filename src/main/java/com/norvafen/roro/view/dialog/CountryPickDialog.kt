/*
 * Shows a full-screen country and dialing-code picker, with countries loaded through
 * RegisterViewModel and grouped by the uppercase first letter of their English name. It also has a
 * letter index column, a search box and a drag-to-dismiss handle. onInit must run before the view
 * is used: it reads the index letters, inflates the binding and sizes the dialog, and
 * onViewCreated then wires the touch, search and index listeners before requesting data. When the
 * LiveData delivers, getCountry builds countryGroups and initCountry renders one letter-tagged
 * group view per entry into llCountry. Searching renders a filtered copy and clearing the search
 * renders countryGroups again; tapping a row hands the country's fields to the callback from
 * setConfirmCallback and dismisses.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.R
import com.norvafen.roro.base.AbsTextWatcher
import com.norvafen.roro.databinding.CountryAndRegionNewBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.view.dialog.base.BaseDialog
import com.norvafen.roro.viewmodel.RegisterViewModel
import com.torteren.lib_api.entity.bean.login.CountryGroup
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean
import com.torteren.lib_common.util.SPUtils
import java.util.Locale

/**
 * countryCode is compared with each country's phoneCode to pre-highlight a row, so the default "0"
 * highlights a row only if some entry has that phoneCode; nationalityMode swaps English country
 * names for English nationality names and leaves Chinese labels alone.
 */
class CountryPickDialog(private val countryCode: String? = "0", private val nationalityMode: Boolean=false) : BaseDialog() {

    /**
     * The full, unfiltered grouping; the search filters from it and restores it when the query is
     * cleared.
     */
    private var countryGroups = ArrayList<CountryGroup>()
    private lateinit var binding: CountryAndRegionNewBinding
    private val mViewModel by viewModels<RegisterViewModel>()
    private lateinit var charList: Array<String>
    private var isTouchMoved = false
    private var touchDownStart = false
    private var touchDownX = 0F
    private var touchDownY = 0F
    private var touchMoveX = 0F
    private var touchMoveY = 0F
    private var dialogHeight = 0
    private var originY = 0
    /**
     * mutableMapOf keeps insertion order, so letters follow the order first met in the server
     * list: Albania, Brazil, Austria gives A=[Albania, Austria] then B=[Brazil], not a sorted
     * order.
     */
    private val groupedCountries = mutableMapOf<Char, MutableList<GetAllCountryBean>>()

    /**
     * Read once when the dialog object is created, so a language change takes effect only in a new
     * instance.
     */
    private val language = SPUtils.getInstance().getString("language");

    override fun onInit() {
        charList = resources.getStringArray(R.array.country_code_string)
        binding = CountryAndRegionNewBinding.inflate(layoutInflater)
        // Both sizes come from the whole display; dialogHeight keeps the height as the release
        // threshold used in the close-view touch handler.
        setMWidth(Resources.getSystem().displayMetrics.widthPixels)
        setMHeight(Resources.getSystem().displayMetrics.heightPixels)
        dialogHeight = mHeight

        SPUtils.getInstance().put("selectedPosition",-1,true)

        initAnime()
    }

    private fun initAnime() {
        val attrs = dialog?.window?.attributes
        attrs?.windowAnimations = R.style.DialogAnim
        dialog?.window?.attributes = attrs
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    private fun initCloseViewTouch() {
        // Drag handle: moves shift the root view, and lifting the finger either dismisses the
        // dialog or snaps it back.
        binding.closeView.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownStart = true
                    touchDownX = event.x
                    touchDownY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    touchMoveX = event.x
                    touchMoveY = event.y
                    isTouchMoved = true
                    changeDialogHeight(event.y - touchDownY)
                }
                MotionEvent.ACTION_UP -> {
                    Log.d("touchMove", "moveY = ${event.rawY} dialogHeight / 2 = ${dialogHeight / 2}")
                    // rawY is in screen coordinates, so with dialogHeight 2000 a release at rawY
                    // 1200 (past 1000) dismisses, while a release at 800 restores the top.
                    if (event.rawY > dialogHeight / 2) {
                        dialog?.dismiss()
                    } else {
                        // originY is the root's top captured in onViewCreated, also the floor that
                        // changeDialogHeight clamps to.
                        binding.root.top = originY
                    }
                }
            }
            // Consuming ACTION_DOWN is what makes the later MOVE and UP events reach this
            // listener.
            true
        }
    }


    /**
     * Each move shifts the root by the finger's offset from its down point within closeView, so
     * the sheet follows the drag.
     * It is clamped so it never rises above originY.
     */
    private fun changeDialogHeight(dy: Float) {
        binding.root.top = binding.root.top + dy.toInt()
        if (binding.root.top < originY) {
            binding.root.top = originY
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initCloseViewTouch()
        addTextChangeListener()
        initCharIndex()
        getCountry()
        // Captured after the listeners are attached; the drag logic treats this value as the
        // resting position.
        originY = binding.root.top
        binding.countryRegionClose.setOnClickListener {
            dismiss()
        }

    }

    private fun addTextChangeListener() {
        binding.countrySearch.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // An empty query hides the no-result views and rebuilds the whole list; the index
                // column is not rebuilt here.
                if (s == null || s.isEmpty()) {
                    binding.noCountryFind.visibility = View.GONE
                    binding.noCountryName.visibility = View.GONE
                    binding.noCountryCode.visibility = View.GONE
                    binding.countryLayout.visibility = View.VISIBLE
                    binding.llCountry.removeAllViews()
                    initCountry(countryGroups)
                } else {
                    // The trim drops every character up to the space code, so "  ch " is searched
                    // as "ch".
                    filterContacts(s.toString().trim { it <= ' ' })
                }
            }
        })
    }

    private fun initCharIndex() {
        for (item in charList) {
            val indexView = LayoutInflater.from(context)
                .inflate(R.layout.layout_country_region_item, binding.llCharIndex, false)
            val itemChar = indexView.findViewById<TextView>(R.id.tvChar)
            itemChar.text = item
            // The tag is the letter string, matched against group tags by resetCharSelectState
            // through findGroupView.
            indexView.tag = item
            indexView.setOnClickListener {
                resetCharSelectState(item)
            }
            binding.llCharIndex.addView(indexView)
        }
    }

    private fun resetCharSelectState(selectItem: String) {
        // Index letters and country groups are paired by letter: each index letter is matched with
        // the group in llCountry tagged with the same letter. Letters with no group are skipped,
        // and the tip is shown only when the tapped letter has none.
        val childCount = binding.llCharIndex.childCount
        // Every index letter is visited, not just the tapped one, so the loop also clears the
        // styling left by an earlier selection.
        for (index in 0 until childCount) {
            val indexView = binding.llCharIndex.getChildAt(index)
            val itemView = findGroupView(indexView.tag.toString())
            if (itemView == null) {
                if (indexView.tag.toString() == selectItem) {
                    showTips( "该分组没有对应的国家!")
                }
                continue
            }
            // Reaches into the group view by position: its third child, then that child's first
            // child, whose name and number are reset to black.
            val childView =
                (itemView as ViewGroup).getChildAt(2) as ViewGroup
            val rootView = childView.getChildAt(0)
            if (indexView.tag.toString() == selectItem) {
                // The group's x and y are relative to llCountry, so this scrolls the group's
                // header to the top of the scroll view.
                binding.scrollView.scrollTo(itemView.x.toInt(), itemView.y.toInt())

                indexView.background = context?.let {
                    AppCompatResources.getDrawable(
                        it,
                        R.drawable.drawable_country_region_char_selected_bg
                    )
                }
                val itemChar = indexView.findViewById<TextView>(R.id.tvChar)
                itemChar.setTextColor(requireContext().getColor(R.color.static_white))
            }else{
                rootView.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.drawable_first_country_item_unselected_bg
                )
                rootView.findViewById<TextView>(R.id.country_name)
                    .setTextColor(requireContext().getColor(R.color.black))
                indexView.setBackgroundColor(requireContext().getColor(R.color.white))
                val itemChar = indexView.findViewById<TextView>(R.id.tvChar)
                itemChar.setTextColor(requireContext().getColor(R.color.black))
                rootView.findViewById<TextView>(R.id.country_num)
                    .setTextColor(requireContext().getColor(R.color.black))
            }
        }
    }

    private fun findGroupView(letter: String): View? {
        for (i in 0 until binding.llCountry.childCount) {
            val groupView = binding.llCountry.getChildAt(i)
            // Group tags are Chars set in initCountry; toString turns 'A' into "A" for comparison
            // with the index letter.
            if (groupView.tag?.toString() == letter) return groupView
        }
        return null
    }

    private fun initCountry(countryGroups:List<CountryGroup>) {
        // No sorting happens here; groups and the countries inside them render in the order given.
        val sortedKeys = countryGroups

        for (key in sortedKeys) {
            val countryListView=LayoutInflater.from(context)
                .inflate(R.layout.country_iteml_ist, binding.llCountry, false)
            val itemChar = countryListView.findViewById<TextView>(R.id.txt_tag)
            itemChar.text = key.firstLetter.toString()
            countryListView.tag=key.firstLetter
            val llList = countryListView.findViewById<LinearLayout>(R.id.ll)
             for (country in key.countries){
                     //多语言处理，app为中文显示中文，其他语言显示英语
                    val item = LayoutInflater.from(context)
                                    .inflate(R.layout.country_list, llList, false)
                    val countryName = item.findViewById<TextView>(R.id.country_name)
                    val countryNum = item.findViewById<TextView>(R.id.country_num)
                    val countryLL = item.findViewById<View>(R.id.country_list_relative)

                    // Only a language string containing neither "zh" nor "ch" gets English labels;
                    // nationalityMode only matters in that branch.
                    if (!language.contains("zh")) {
                        if (!language.contains("ch")) {
                            if (nationalityMode){
                                countryName.text = country.nationality_en
                            }else{
                                countryName.text = country.nameEn
                            }

                        }else{
                            countryName.text = country.nameZh
                        }
                    } else{
                            countryName.text = country.nameZh
                    }
                    countryNum.text = "+${country.phoneCode}"
                    //默认选中
                     if (country.phoneCode==countryCode){
                         item.findViewById<TextView>(R.id.country_name).setTextColor(requireContext().getColor(R.color.static_white))
                         item.findViewById<TextView>(R.id.country_num).setTextColor(requireContext().getColor(R.color.static_white))
                         item.background = AppCompatResources.getDrawable(
                             requireContext(),
                             R.drawable.drawable_first_country_item_selected_bg
                         )
                     }

                    item.setOnClickListener {
                        // With an "en" language both name arguments carry nameEn, otherwise the
                        // third is nameZh; a missing nationality is sent as an empty string.
                        if (language.contains("en")){
                            callback?.invoke(
                                country.phoneCode, country.nameEn,country.nameEn,country.threeCode,country.nationality_en?:""
                            )
                        }else{
                            callback?.invoke(
                                country.phoneCode, country.nameEn,country.nameZh,country.threeCode,country.nationality_en?:""
                            )
                        }
                        // Dismissing right after the callback means a caller that reopens the
                        // picker gets a new instance and a new load.
                        dialog?.dismiss()
                    }
                    llList.addView(item)
            }
            binding.llCountry.addView(countryListView)
        }

    }

    private fun getCountry(){
        WaitDialog.show(getString(R.string.loading_tips))
        // The wait dialog is dismissed after 10 seconds even if no data arrives, and earlier when
        // the observer fires.
        binding.root.postDelayed({WaitDialog.dismiss()}, 10000)
        mViewModel.GetAllCountry()
        // Observed with the dialog as lifecycle owner, so later emissions rebuild countryGroups
        // again.
        mViewModel.allCountryBeanMutableLiveData.observe(this){
            WaitDialog.dismiss()
            // A null or empty result leaves the list as it was, so the search then has nothing to
            // match.
            if (!it.isNullOrEmpty()){
                // 清空并初始化成员变量集合
                countryGroups.clear()
                groupedCountries.clear()
                // 过滤掉phoneCode为null的国家
                val tempList = it.filter { it.phoneCode != null }

                // 按nameEn的首字母分组
                for (country in tempList) {
                    // Entries with a null or empty English name are skipped as well, since the
                    // group key comes from that name.
                    val nameEn = country.nameEn ?: continue
                    if (nameEn.isNotEmpty()) {
                        val firstLetter = nameEn[0].uppercaseChar()
                        if (!groupedCountries.containsKey(firstLetter)) {
                            groupedCountries[firstLetter] = mutableListOf()
                        }
                        groupedCountries[firstLetter]?.add(country)
                    }
                }

                // 构建CountryGroup列表
                for ((firstLetter, countries) in groupedCountries) {
                    countryGroups.add(CountryGroup(firstLetter, countries))
                }
                // Renders the rebuilt groups; countryGroups keeps them for the search.
                initCountry(countryGroups)

            }
        }
    }

    /**
     * Holds the listener from setConfirmCallback; it stays null, and taps only dismiss, until a
     * caller sets one.
     */
    private var callback: ((countryCode: String, countryNameEn: String, countryNameZh: String,ThreeCode:String,enationality:String?) -> Unit)? = null

    public fun setConfirmCallback(
        callback: (countryCode: String, countryNameEn: String, countryNameZh: String,ThreeCode:String,enationality:String?) -> Unit
    ) {
        this.callback = callback
    }

    /**
     * 过滤列表
     */
    private fun filterContacts(filterStr: String) {
        val filteredGroups = mutableListOf<CountryGroup>()
        for (group in countryGroups) {
            val filteredCountries = mutableListOf<GetAllCountryBean>()
            for (country in group.countries) {
                //中文、英文、代码、区号
                if ((country.nameEn?.let { isStrInString(it, filterStr) } == true) ||
                    (country.nameZh?.contains(filterStr) == true)  ||
                    (country.phoneCode?.let { isStrInString(it, filterStr) } == true) ||
                    (country.twoCode?.let { isStrInString(it, filterStr) } == true)) {
                    filteredCountries.add(country)
                }
            }
            // A group survives only with at least one match and keeps its original letter, so its
            // index letter still scrolls to it.
            if (filteredCountries.isNotEmpty()) {
                filteredGroups.add(CountryGroup(group.firstLetter, filteredCountries))
            }
        }

        // When nothing matches, the no-result views are shown and the list is hidden.
        if (filteredGroups.isEmpty()) {
            binding.noCountryFind.visibility = View.VISIBLE
            binding.noCountryName.visibility = View.VISIBLE
            binding.noCountryCode.visibility = View.VISIBLE
            binding.countryLayout.visibility = View.GONE
            binding.countryView.visibility = View.VISIBLE
        }else{
            binding.noCountryFind.visibility = View.GONE
            binding.noCountryName.visibility = View.GONE
            binding.noCountryCode.visibility = View.GONE
            binding.countryLayout.visibility = View.VISIBLE
        }

        // The index is rebuilt from charList, which drops any letter highlight even though every
        // letter stays listed.
        binding.llCharIndex.removeAllViews()
        initCharIndex()
        binding.llCountry.removeAllViews()
        initCountry(filteredGroups)
    }
    private fun isStrInString(bigStr: String?, smallStr: String?): Boolean {
        if (bigStr == null || smallStr == null) return false
        // Both sides are uppercased with the device locale, so "fr" matches phoneCode-free text
        // like "France" and two-letter codes like "FR".
        return bigStr.uppercase(Locale.getDefault()).contains(smallStr.uppercase(Locale.getDefault()))
    }
}
