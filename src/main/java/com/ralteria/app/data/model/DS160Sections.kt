/*
 * Holds a fixed, ordered catalogue of twelve DS160Section entries and exposes its size, so callers
 * can walk the sections in list order and know how many there are.
 */
package com.ralteria.app.data.model

object DS160Sections {
    /**
     * Each entry passes a key, an English and a Chinese title, an icon name, a Chinese summary, a
     * short code and a percentage string; the twelve percentages add up to 100
     * (8+5+6+10+12+4+15+10+8+12+8+2), so changing one changes that total.
     */
    val all = listOf(
        DS160Section("personal1", "Personal Information 1", "个人信息 1", "person.fill", "姓名、性别、出生信息", "PI-1", "8%"),
        DS160Section("personal2", "Personal Information 2", "个人信息 2", "person.fill", "国籍、证件号码", "PI-2", "5%"),
        DS160Section("address", "Address & Phone", "地址与电话", "house.fill", "地址、联系方式", "ADDR", "6%"),
        DS160Section("passport", "Passport", "护照信息", "doc.text.fill", "护照信息", "PASS", "10%"),
        DS160Section("travel", "Travel", "旅行信息", "airplane", "行程信息", "TRVL", "12%"),
        DS160Section("companions", "Travel Companions", "同行人", "person.2.fill", "同行人信息", "COMP", "4%"),
        DS160Section("previousUS", "Previous US Travel", "美国旅行记录", "globe.americas.fill", "美国旅行记录", "HIST", "15%"),
        DS160Section("usContact", "US Contact", "美国联系人", "mappin.circle.fill", "美国联系人", "CONT", "10%"),
        DS160Section("family", "Family", "家庭成员", "person.3.fill", "家庭成员", "FAM", "8%"),
        DS160Section("work", "Work/Education", "工作与教育", "briefcase.fill", "工作与教育", "WORK", "12%"),
        DS160Section("security", "Security Questions", "安全问题", "shield.fill", "安全问题", "SEC", "8%"),
        DS160Section("itinerary", "Itinerary Planning", "行程规划", "calendar", "Day-by-day 规划", "ITIN", "2%")
    )

    /**
     * Computed from all on each access, so it always equals the list length, currently 12.
     */
    val count: Int get() = all.size
}
