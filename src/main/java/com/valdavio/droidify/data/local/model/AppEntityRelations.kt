package com.valdavio.droidify.data.local.model

/**
 * An app row with the rows that refer to it; installed is matched by package name.
 */
data class AppEntityRelations(
    val app: AppEntity,
    val author: AuthorEntity,
    val categories: List<CategoryEntity>,
    val names: List<LocalizedAppNameEntity>,
    val summaries: List<LocalizedAppSummaryEntity>,
    val descriptions: List<LocalizedAppDescriptionEntity>,
    val icons: List<LocalizedAppIconEntity>,
    val versions: List<VersionEntity>,
    val screenshots: List<ScreenshotEntity>,
    val graphics: List<GraphicEntity>,
    val donation: List<DonateEntity>,
    val links: LinksEntity?,
    val installed: InstalledEntity?,
)
