/*
 * Abstract per-orientation resolver for one ConstraintWidget: left and right hold the resolved
 * positions of its two ends, and resolvedStart holds its resolved size. Subclasses link ends with
 * connectWithMargin or connectWithAnchor, which record forward targets and reverse dependencies.
 * They then place the widget through applyCenteredConstraint, which may size it first through
 * resolveMatch. The lookups below use the widget's e base for orientation 0 and its f base
 * otherwise.
 */
package layout;

import t.ConstraintAnchor;
import t.ConstraintWidget;

public abstract class ConstraintWidgetBase implements Updatable {
    /**
     * Selects the resolveMatch rule. 0 fills the span, 1 caps the wrap value at the span, 2 scales
     * the parent's size and 3 uses a ratio to the other orientation. Any other value leaves the
     * size unresolved.
     */
    public int dimensionBehavior;
    protected ConstraintWidget.DimensionBehaviour dimensionType;
    public ResolutionDimension left = new ResolutionDimension(this);
    public int offset = 0;
    LayoutRoot parent;
    public ResolutionDimension right = new ResolutionDimension(this);
    protected Alignment alignment = Alignment.NONE;
    boolean resolved = false;
    ResolutionAnchor resolvedStart = new ResolutionAnchor(this);
    ConstraintWidget widget;

    enum Alignment {
        NONE,
        START,
        END,
        CENTER
    }

    @Override
    public abstract void apply(Updatable updatable);

    abstract boolean isResolvable();

    abstract void resolveDependencies();

    abstract void updateResolution();

    public ConstraintWidgetBase(ConstraintWidget widgetParam) {
        this.widget = widgetParam;
    }

    /**
     * Does nothing unless both targets are resolved. Example: targets at 0 and 200 with from.f()
     * and to.f() of 10 give fromPos 10, toPos 190 and a span of 180. A size of 180 pins the ends
     * at 10 and 190. A size of 100 with bias 0.5 gives left (int)(10.5 + 80 * 0.5) = 50 and right
     * 150.
     */
    protected void applyCenteredConstraint(Updatable updatable, ConstraintAnchor from, ConstraintAnchor to, int orientation) {
        ResolutionDimension fromTarget = findTargetAnchor(from);
        ResolutionDimension toTarget = findTargetAnchor(to);
        if (fromTarget.resolved && toTarget.resolved) {
            int fromPos = fromTarget.value + from.f();
            int toPos = toTarget.value - to.f();
            int size = toPos - fromPos;
            // Only a MATCH_CONSTRAINT widget with no size yet is sized here; if the size is still
            // unresolved after this, nothing is placed.
            if (!this.resolvedStart.resolved && this.dimensionType == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                resolveMatch(orientation, size);
            }
            if (this.resolvedStart.resolved) {
                ResolutionAnchor resolvedStart2 = this.resolvedStart;
                if (resolvedStart2.value == size) {
                    this.left.resolve(fromPos);
                    this.right.resolve(toPos);
                    return;
                }
                float bias = orientation == 0 ? this.widget.y() : this.widget.R();
                // When both ends aim at one target, the margins are ignored and the widget centers
                // on that point: target 100 and size 40 give left (int)(100.5 - 20) = 80 and right
                // 120.
                if (fromTarget == toTarget) {
                    fromPos = fromTarget.value;
                    toPos = toTarget.value;
                    bias = 0.5f;
                }
                this.left.resolve((int) ((((float) fromPos) + 0.5f) + (((float) ((toPos - fromPos) - resolvedStart2.value)) * bias)));
                this.right.resolve(this.left.value + this.resolvedStart.value);
            }
        }
    }

    // Computes the match-constraint size according to dimensionBehavior and resolves it.
    private void resolveMatch(int orientation, int size) {
        float length;
        int i = this.dimensionBehavior;
        if (i == 0) {
            this.resolvedStart.resolve(clampDimension(size, orientation));
        } else if (i == 1) {
            // Rule 1: the clamped wrap value, capped at the span; a wrap value of 300 in a span of
            // 180 gives 180.
            this.resolvedStart.resolve(Math.min(clampDimension(this.resolvedStart.wrapValue, orientation), size));
        } else if (i == 2) {
            ConstraintWidget parent2 = this.widget.K();
            if (parent2 != null) {
                ConstraintWidgetBase parentBase = orientation == 0 ? parent2.e : parent2.f;
                if (parentBase.resolvedStart.resolved) {
                    ConstraintWidget constraintWidget = this.widget;
                    if (orientation == 0) {
                        length = constraintWidget.B;
                    } else {
                        length = constraintWidget.E;
                    }
                    // Rule 2 waits until the parent base for this orientation is sized. A parent
                    // size of 400 times a factor of 0.25 gives (int)(100.5) = 100, which is then
                    // clamped.
                    this.resolvedStart.resolve(clampDimension((int) ((((float) parentBase.resolvedStart.value) * length) + 0.5f), orientation));
                }
            }
        } else if (i == 3) {
            ConstraintWidget constraintWidget2 = this.widget;
            ConstraintWidgetBase baseParent = constraintWidget2.e;
            ConstraintWidget.DimensionBehaviour dimensionBehaviour = baseParent.dimensionType;
            ConstraintWidget.DimensionBehaviour dimensionBehaviour2 = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
            // Skipped when both orientations are MATCH_CONSTRAINT with rule 3, since each would
            // read the other's size.
            if (dimensionBehaviour != dimensionBehaviour2 || baseParent.dimensionBehavior != 3 || constraintWidget2.f.dimensionType != dimensionBehaviour2 || constraintWidget2.f.dimensionBehavior != 3) {
                ConstraintWidgetBase base = orientation == 0 ? constraintWidget2.f : constraintWidget2.e;
                if (base.resolvedStart.resolved) {
                    float ratio = this.widget.v();
                    // For orientation 0 the other size is multiplied by the ratio, and for
                    // orientation 1 it is divided: other size 200 and ratio 2 give 400 or 100.
                    this.resolvedStart.resolve(orientation == 1 ? (int) ((((float) base.resolvedStart.value) / ratio) + 0.5f) : (int) ((((float) base.resolvedStart.value) * ratio) + 0.5f));
                }
            }
        }
    }

    protected final void connectWithMargin(ResolutionDimension from, ResolutionDimension to, int margin) {
        // The entry in to.dependencies is the reverse link, letting to reach the ends that depend
        // on it.
        from.targets.add(to);
        from.margin = margin;
        to.dependencies.add(from);
    }

    protected final void connectWithAnchor(ResolutionDimension from, ResolutionDimension to, int margin, ResolutionAnchor target) {
        from.targets.add(to);
        // Also targets this widget's size, and stores the margin as marginFactor tied to target;
        // from becomes a dependent of both to and target.
        from.targets.add(this.resolvedStart);
        from.marginFactor = margin;
        from.marginDependency = target;
        to.dependencies.add(from);
        target.dependencies.add(from);
    }

    abstract void applyResolution();

    protected void onBeforeSolve(Updatable widget2) {
    }

    protected void onAfterSolve(Updatable widget2) {
    }

    // Applies the widget's match-constraint min/max for the given orientation.
    protected final int clampDimension(int value, int orientation) {
        if (orientation == 0) {
            ConstraintWidget constraintWidget = this.widget;
            int maxWidth = constraintWidget.A;
            int clamped = Math.max(constraintWidget.z, value);
            // A max of 0 or less means no cap. The cap is applied after the floor, so max wins
            // when they conflict: min 200, max 100 and value 150 give 100.
            if (maxWidth > 0) {
                clamped = Math.min(maxWidth, clamped);
            }
            if (clamped != value) {
                return clamped;
            }
        } else {
            ConstraintWidget constraintWidget2 = this.widget;
            int maxHeight = constraintWidget2.D;
            int clamped = Math.max(constraintWidget2.C, value);
            if (maxHeight > 0) {
                clamped = Math.min(maxHeight, clamped);
            }
            if (clamped != value) {
                return clamped;
            }
        }
        return value;
    }

    /**
     * LEFT and RIGHT come from the target widget's e base. TOP and BOTTOM map to the f base's left
     * and right, and BASELINE to its baseline. Returns null when the anchor is unconnected or has
     * any other type.
     */
    protected final ResolutionDimension findTargetAnchor(ConstraintAnchor anchor) {
        ConstraintAnchor target = anchor.f;
        if (target == null) {
            return null;
        }
        ConstraintWidget targetWidget = target.d;
        switch (target.e) {
            case LEFT:
                return targetWidget.e.left;
            case RIGHT:
                return targetWidget.e.right;
            case TOP:
                return targetWidget.f.left;
            case BASELINE:
                return targetWidget.f.baseline;
            case BOTTOM:
                return targetWidget.f.right;
            default:
                return null;
        }
    }

    /**
     * Unlike findTargetAnchor, the base comes from the orientation argument instead of the anchor
     * type, and BASELINE yields null.
     */
    protected final ResolutionDimension findTargetAnchorAt(ConstraintAnchor anchor, int orientation) {
        ConstraintWidgetBase targetBase;
        ConstraintAnchor target = anchor.f;
        if (target == null) {
            return null;
        }
        ConstraintWidget targetWidget = target.d;
        if (orientation == 0) {
            targetBase = targetWidget.e;
        } else {
            targetBase = targetWidget.f;
        }
        switch (target.e) {
            case LEFT:
            case TOP:
                return targetBase.left;
            case RIGHT:
            case BOTTOM:
                return targetBase.right;
            default:
                return null;
        }
    }

    /**
     * Returns 0 while the size is unresolved, so a result of 0 alone cannot tell an unresolved
     * size from a zero size.
     */
    public long getResolvedSize() {
        ResolutionAnchor resolutionAnchor = this.resolvedStart;
        if (resolutionAnchor.resolved) {
            return (long) resolutionAnchor.value;
        }
        return 0;
    }

    public boolean isSolved() {
        return this.resolved;
    }
}
