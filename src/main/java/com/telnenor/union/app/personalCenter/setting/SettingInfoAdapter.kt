/*
 * Shows a settings screen as a RecyclerView whose row layout is picked by each SettingItem's type.
 * The adapter maps the type to one of five view holders, and each holder fills its row from the
 * item. Most rows report a tap by passing their item to the callback given to the constructor. Two
 * rows act by themselves instead: one stores the personal-recommend switch through SettingManager
 * and PersonalRequestManager, and one opens two privacy URLs through the IRouter service.
 */
package com.telnenor.union.app.personalCenter.setting

import telnenor.com.unwbase.UNWManager
import telnenor.com.unwbase.interfaces.IRouter
import telnenor.com.unwnetwork.PersonalRequestManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.telnenor.moon.R
import com.telnenor.moon.dao.SettingManager
import com.telnenor.moon.service.BeanContext

/**
 * jumpCallBack is shared by every holder this adapter creates, so one handler receives all row
 * taps.
 */
class SettingInfoAdapter(private val jumpCallBack: (SettingItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until submitList is called.
     */
    private var list: List<SettingItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType comes from getItemViewType: 1 gives the exit row, 2 version update, 3
        // personal recommend, 4 privacy list. Any other value, such as 0 or 7, falls back to the
        // plain text row VH.
        when (viewType) {
            1 -> return SettingInfoAdapter.VHExit(
                LayoutInflater.from(parent.context).inflate(R.layout.fi, parent, false), jumpCallBack
            )
            2 -> return SettingInfoAdapter.VHVersionUpdate(
                LayoutInflater.from(parent.context).inflate(R.layout.fm, parent, false), jumpCallBack
            )
            3 -> return SettingInfoAdapter.VHPersonalRecommend(
                LayoutInflater.from(parent.context).inflate(R.layout.fk, parent, false), jumpCallBack
            )

            4 -> return SettingInfoAdapter.VHPrivacyList(
                LayoutInflater.from(parent.context).inflate(R.layout.fl, parent, false), jumpCallBack
            )
            else -> return SettingInfoAdapter.VH(
                LayoutInflater.from(parent.context).inflate(R.layout.fj, parent, false), jumpCallBack
            )
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Whatever type an item carries here decides which branch of onCreateViewHolder builds its
     * holder.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    /**
     * Each holder class has its own bindData with no shared supertype, so the holder is matched by
     * its concrete class. A holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SettingInfoAdapter.VH) {
            holder.bindData(list[position])
        } else if (holder is SettingInfoAdapter.VHExit) {
            holder.bindData(list[position])
        } else if (holder is SettingInfoAdapter.VHVersionUpdate) {
            holder.bindData(list[position])
        } else if (holder is SettingInfoAdapter.VHPersonalRecommend) {
            holder.bindData(list[position])
        } else if (holder is SettingInfoAdapter.VHPrivacyList) {
            holder.bindData(list[position])
        }
    }

    fun submitList(list: List<SettingItem>) {
        // The adapter keeps the caller's list reference. Changes to that list made later are only
        // shown after another submitList or notify call.
        this.list = list
        // Redraws every row, since no finer change information is computed.
        notifyDataSetChanged()
    }

    class VH(
        itemView: View,
        val jumpCallBack: (SettingItem) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val tvSettingItem: TextView = itemView.findViewById(R.id.a5h)

        fun bindData(settingItem: SettingItem) {
            tvSettingItem.text = settingItem.name
            // The listener captures the item from this bind, so a recycled row reports the item it
            // was last bound to.
            itemView.setOnClickListener {
                jumpCallBack(settingItem)
            }
        }
    }

    class VHExit(
        itemView: View,
        val jumpCallBack: (SettingItem) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val btnLoginOut: TextView = itemView.findViewById(R.id.hb)

        fun bindData(settingItem: SettingItem) {
            btnLoginOut.text = settingItem.name
            itemView.setOnClickListener {
                jumpCallBack(settingItem)
            }
        }
    }

    class VHVersionUpdate(
        itemView: View,
        val jumpCallBack: (SettingItem) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val tvSettingItem: TextView = itemView.findViewById(R.id.a5h)
        private val tvCurrentVersion: TextView = itemView.findViewById(R.id.a5c)

        fun bindData(settingItem: SettingItem) {
            tvSettingItem.text = settingItem.name
            // rightStr fills the second text view. For this row type it holds the current version
            // text.
            tvCurrentVersion.text = settingItem.rightStr
            itemView.setOnClickListener {
                jumpCallBack(settingItem)
            }
        }
    }

    class VHPersonalRecommend(
            itemView: View,
            val jumpCallBack: (SettingItem) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val switchCompat: SwitchCompat = itemView.findViewById(R.id.a2s)

        fun bindData(settingItem: SettingItem) {
            // The checked state is read from SettingManager on every bind and not from the item,
            // so the switch shows the stored setting.
            switchCompat.isChecked = BeanContext.get(SettingManager::class.java).isPersonalRecommendCheck()
            switchCompat.setOnCheckedChangeListener { button, b ->
                BeanContext.get(SettingManager::class.java).updatePersonalRecommendCheck(b)
                PersonalRequestManager.setIsPersonalClose(b.not())//开关打开，不关闭个性化推荐
            }
        }
    }

    class VHPrivacyList(
            itemView: View,
            val jumpCallBack: (SettingItem) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val thirdUrlJumpUrl: TextView = itemView.findViewById(R.id.a4_)
        private val personInfoJumpUrl: TextView = itemView.findViewById(R.id.wa)

        fun bindData(settingItem: SettingItem) {
            // For this row type, the item's name holds a JSON object instead of a label. The two
            // URLs are read from it by key, and getString gives null for a missing key.
            val privacyListModel = JSON.parseObject(settingItem.name)
            val thirdSharedListUrl = privacyListModel.getString("thirdSharedListUrl")
            val pInfoListUrl = privacyListModel.getString("pInfoListUrl")

            thirdUrlJumpUrl.setOnClickListener {
                // The lookup runs on each click, and if no IRouter service is registered the tap
                // does nothing.
                UNWManager.getInstance().getService(IRouter::class.java)?.gotoPage(thirdSharedListUrl)
            }
            personInfoJumpUrl.setOnClickListener {
                UNWManager.getInstance().getService(IRouter::class.java)?.gotoPage(pInfoListUrl)
            }
        }
    }

}
