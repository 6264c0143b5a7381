/*
 * A function object run with an SQLiteConnection: it sends entityList to the one insert adapter of
 * receiver that classId picks, then returns that adapter's result or Unit. classId fixes both the
 * adapter and the unchecked cast of the list, so the caller and this table must agree on each
 * number.
 */
package com.valdavio.droidify.data.local.dao

import androidx.sqlite.SQLiteConnection
import com.valdavio.droidify.data.local.model.AntiFeatureAppRelation
import com.valdavio.droidify.data.local.model.AntiFeatureRepoRelation
import com.valdavio.droidify.data.local.model.AppEntity
import com.valdavio.droidify.data.local.model.CategoryAppRelation
import com.valdavio.droidify.data.local.model.CategoryRepoRelation
import com.valdavio.droidify.data.local.model.DonateEntity
import com.valdavio.droidify.data.local.model.GraphicEntity
import com.valdavio.droidify.data.local.model.LinksEntity
import com.valdavio.droidify.data.local.model.LocalizedAppDescriptionEntity
import com.valdavio.droidify.data.local.model.LocalizedAppIconEntity
import com.valdavio.droidify.data.local.model.LocalizedAppNameEntity
import com.valdavio.droidify.data.local.model.LocalizedAppSummaryEntity
import com.valdavio.droidify.data.local.model.LocalizedRepoDescriptionEntity
import com.valdavio.droidify.data.local.model.LocalizedRepoIconEntity
import com.valdavio.droidify.data.local.model.LocalizedRepoNameEntity
import com.valdavio.droidify.data.local.model.ScreenshotEntity

// Connection callback of IndexDao_Impl; classId selects the adapter that writes entityList.
@Suppress("RedundantUnitExpression", "UNCHECKED_CAST")
internal class IndexDaoInsertList(
    private val `receiver`: IndexDao_Impl,
    private val entityList: List<Any?>?,
    private val classId: Int,
) : (SQLiteConnection) -> Any? {
  /**
   * Every branch returns Unit except 6, which returns a List<Long> with one entry per input
   * element, in order.
   */
  public override fun invoke(_connection: SQLiteConnection): Any? {
    // Codes: 0 links; 1 to 4 localized app description, icon, summary and name; 5 and 7 repository
    // anti-feature and category relations; 6 apps; 8 to 10 localized repository icon, name and
    // description; 11 graphics; 12 and 13 app anti-feature and category relations; 14 screenshots;
    // any other number donations. Versions, mirrors, categories and anti-features have no branch.
    return when (classId) {
      0 -> {
        // The trailing Unit is the branch's value, so invoke returns Unit here rather than
        // anything the adapter gives back.
        `receiver`.__insertAdapterOfLinksEntity.insert(_connection, entityList as List<LinksEntity?>?)
        Unit
      }
      1 -> {
        `receiver`.__insertAdapterOfLocalizedAppDescriptionEntity.insert(_connection, entityList as List<LocalizedAppDescriptionEntity?>?)
        Unit
      }
      2 -> {
        `receiver`.__insertAdapterOfLocalizedAppIconEntity.insert(_connection, entityList as List<LocalizedAppIconEntity?>?)
        Unit
      }
      3 -> {
        `receiver`.__insertAdapterOfLocalizedAppSummaryEntity.insert(_connection, entityList as List<LocalizedAppSummaryEntity?>?)
        Unit
      }
      4 -> {
        `receiver`.__insertAdapterOfLocalizedAppNameEntity.insert(_connection, entityList as List<LocalizedAppNameEntity?>?)
        Unit
      }
      5 -> {
        `receiver`.__insertAdapterOfAntiFeatureRepoRelation.insert(_connection, entityList as List<AntiFeatureRepoRelation?>?)
        Unit
      }
      6 -> {
        // The only branch returning the adapter's result: the ids that insertApps passes back, -1
        // for a skipped app, so three apps with the second already stored give a list such as 41,
        // -1, 42.
        `receiver`.__insertAdapterOfAppEntity.insertAndReturnIdsList(_connection, entityList as List<AppEntity?>?)
      }
      7 -> {
        `receiver`.__insertAdapterOfCategoryRepoRelation.insert(_connection, entityList as List<CategoryRepoRelation?>?)
        Unit
      }
      8 -> {
        `receiver`.__insertAdapterOfLocalizedRepoIconEntity.insert(_connection, entityList as List<LocalizedRepoIconEntity?>?)
        Unit
      }
      9 -> {
        `receiver`.__insertAdapterOfLocalizedRepoNameEntity.insert(_connection, entityList as List<LocalizedRepoNameEntity?>?)
        Unit
      }
      10 -> {
        `receiver`.__insertAdapterOfLocalizedRepoDescriptionEntity.insert(_connection, entityList as List<LocalizedRepoDescriptionEntity?>?)
        Unit
      }
      11 -> {
        `receiver`.__insertAdapterOfGraphicEntity.insert(_connection, entityList as List<GraphicEntity?>?)
        Unit
      }
      12 -> {
        `receiver`.__insertAdapterOfAntiFeatureAppRelation.insert(_connection, entityList as List<AntiFeatureAppRelation?>?)
        Unit
      }
      13 -> {
        `receiver`.__insertAdapterOfCategoryAppRelation.insert(_connection, entityList as List<CategoryAppRelation?>?)
        Unit
      }
      14 -> {
        // Each list is cast unchecked to its adapter's entity type; an element of another type
        // fails with ClassCastException when bound.
        `receiver`.__insertAdapterOfScreenshotEntity.insert(_connection, entityList as List<ScreenshotEntity?>?)
        Unit
      }
      else -> {
        // Any classId outside 0 to 14 lands here and writes donate rows.
        `receiver`.__insertAdapterOfDonateEntity.insert(_connection, entityList as List<DonateEntity?>?)
        Unit
      }
    }
  }
}
