package com.eltenix.analytics.internal.domain

/** A row of one table, as SelectRecords.modelCast builds it. */
interface DbModel
