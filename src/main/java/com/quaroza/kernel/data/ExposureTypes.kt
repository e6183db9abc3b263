package com.quaroza.kernel.data

/**
 * The kinds of content a community exposure (ContentExposure.exposureType) points to.
 */
enum class ExposureType(val value: Int) {
    TWEET(1),
    NEWS(2),
    THEME(3),
    LIVE(4),
    VIDEO(5),
    POSTER(6),
    ANNOUNCEMENT(7),
    GPT(8),
}

/**
 * The kinds of news an announcement exposure carries (ContentExposure.announcementType).
 */
enum class NewsType(val value: String) {
    MOVEMENT("MOVEMENT"),
    RATING("RATING"),
    ANALYSIS("ANALYSIS"),
    EVENT("EVENT"),
    VIEWPOINTS("VIEWPOINTS"),
    EXPRESS("EXPRESS"),
    PREVIEW("PREVIEW"),
}

/**
 * The kinds of company announcements an announcement exposure carries.
 */
enum class AnnouncementType(val value: String) {
    INSIDERTRADES("INSIDERTRADES"),
    EARNINGS("EARNINGS"),
}
