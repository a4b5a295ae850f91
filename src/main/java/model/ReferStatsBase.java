/*
 * Abstract async-task base that holds refer statistics as nullable Double fields and untyped lists
 * of success and fail rules.
 */
package model;

import java.util.ArrayList;
import java.util.List;

import com.syratro.syratro.asyncTask.BaseAsyncTask;

public abstract class ReferStatsBase extends BaseAsyncTask {
    protected Double targetDay, earnPoint, bookingCount, referCount;
    protected List successRules = new ArrayList<>();
    protected List failRules = new ArrayList<>();
}
