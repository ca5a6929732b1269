/*
 * Models one connection point of a ConstraintWidget: its type, an optional target anchor, margins,
 * strength and the creator of the link. connect validates a target with isValidConnection unless
 * forced, then stores or clears the link. getMargin chooses between margin, goneMargin and 0 from
 * the visibility of this owner and of the target's owner. Each anchor owns a ResolutionAnchor made
 * for it and gets its SolverVariable lazily through resetSolverVariable.
 */
package unnamed;

public class ConstraintAnchor {
    public ConstraintAnchor target;
    public SolverVariable solverVariable;
    public ResolutionAnchor resolutionNode = new ResolutionAnchor(this);
    public int margin = 0;
    /**
     * -1 means no gone margin; getMargin only uses values above -1.
     */
    public int goneMargin = -1;
    /**
     * Starts as NONE, but reset() sets STRONG rather than returning to this initial value.
     */
    public ConstraintAnchor.Strength strength = ConstraintAnchor.Strength.NONE;
    public int connectionCreator;
    public final ConstraintWidget owner;
    public final ConstraintAnchor.Type type;

    public ConstraintAnchor(ConstraintWidget owner, ConstraintAnchor.Type type) {
        ConstraintAnchor.ConnectionType connectionType = ConstraintAnchor.ConnectionType.RELAXED;
        this.connectionCreator = 0;
        this.owner = owner;
        this.type = type;
    }

    public void resetSolverVariable(Cache cache) {
        SolverVariable variable = this.solverVariable;
        // The first call creates an UNRESTRICTED variable; later calls reset that same object
        // instead of replacing it, so existing references stay valid.
        if(variable == null) {
            this.solverVariable = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
        } else {
            variable.reset();
        }
    }

    public int getMargin() {
        // With margin 16 and goneMargin 4: owner at visibility 8 gives 0, target owner at
        // visibility 8 gives 4, otherwise 16; with goneMargin -1 the target check is skipped.
        if(this.owner.getVisibility() == 8) {
            return 0;
        }
        if(this.goneMargin > -1) {
            ConstraintAnchor target = this.target;
            if(target != null && target.owner.getVisibility() == 8) {
                return this.goneMargin;
            }
        }
        return this.margin;
    }

    public ConstraintWidget getOwner() {
        return this.owner;
    }

    public ResolutionAnchor getResolutionNode() {
        return this.resolutionNode;
    }

    public SolverVariable getSolverVariable() {
        return this.solverVariable;
    }

    public ConstraintAnchor.Strength getStrength() {
        return this.strength;
    }

    public ConstraintAnchor getTarget() {
        return this.target;
    }

    public ConstraintAnchor.Type getType() {
        return this.type;
    }

    public boolean isConnected() {
        return this.target != null;
    }

    public void reset() {
        this.target = null;
        this.margin = 0;
        this.goneMargin = -1;
        this.strength = ConstraintAnchor.Strength.STRONG;
        this.connectionCreator = 0;
        ConstraintAnchor.ConnectionType connectionType = ConstraintAnchor.ConnectionType.RELAXED;
        this.resolutionNode.reset();
    }

    /**
     * Formats as the owner's debug name, a colon and the type name, such as name:LEFT.
     */
    public String toString() {
        return this.owner.getDebugName() + ":" + this.type.toString();
    }

    public int getConnectionCreator() {
        return this.connectionCreator;
    }

    public boolean connect(ConstraintAnchor target, int margin, ConstraintAnchor.Strength strength, int connectionCreator) {
        // Uses goneMargin -1 and never forces, so an incompatible target returns false.
        return this.connect(target, margin, -1, strength, connectionCreator, false);
    }

    public boolean connect(ConstraintAnchor target, int margin, int goneMargin, ConstraintAnchor.Strength strength, int connectionCreator, boolean forceConnection) {
        // A null target clears the link, records connectionCreator 2 and always succeeds.
        if(target == null) {
            this.target = null;
            this.margin = 0;
            this.goneMargin = -1;
            this.strength = ConstraintAnchor.Strength.NONE;
            this.connectionCreator = 2;
            return true;
        } else if(!forceConnection && !this.isValidConnection(target)) {
            return false;
        } else {
            this.target = target;
            // Non-positive margins are stored as 0, so -5 becomes 0 and 12 stays 12; goneMargin is
            // stored unchecked.
            if(margin > 0) {
                this.margin = margin;
            } else {
                this.margin = 0;
            }

            this.goneMargin = goneMargin;
            this.strength = strength;
            this.connectionCreator = connectionCreator;
            return true;
        }
    }

    public boolean isValidConnection(ConstraintAnchor anchor) {
        if(anchor == null) {
            return false;
        }
        ConstraintAnchor.Type targetType = anchor.getType();
        ConstraintAnchor.Type type = this.type;
        // Same-type links are allowed, except that BASELINE to BASELINE needs both owners to
        // report hasBaseline.
        if(targetType == type) {
            return type != ConstraintAnchor.Type.BASELINE || anchor.getOwner().hasBaseline() && this.getOwner().hasBaseline();
        }
        switch(type) {
            case CENTER:
                // CENTER accepts any other type except BASELINE, CENTER_X and CENTER_Y.
                return targetType != ConstraintAnchor.Type.BASELINE && targetType != ConstraintAnchor.Type.CENTER_X && targetType != ConstraintAnchor.Type.CENTER_Y;
            case LEFT:
            case RIGHT: {
                boolean compatible;
                if(targetType != ConstraintAnchor.Type.LEFT && targetType != ConstraintAnchor.Type.RIGHT) {
                    compatible = false;
                } else {
                    compatible = true;
                }

                // A Guideline target also admits CENTER_X: LEFT to a Guideline's CENTER_X is
                // valid, but to an ordinary widget's CENTER_X it is not.
                if(anchor.getOwner() instanceof Guideline) {
                    if(compatible || targetType == ConstraintAnchor.Type.CENTER_X) {
                        compatible = true;
                    } else {
                        compatible = false;
                    }
                }

                return compatible;
            }
            case TOP:
            case BOTTOM: {
                boolean compatible;
                if(targetType != ConstraintAnchor.Type.TOP && targetType != ConstraintAnchor.Type.BOTTOM) {
                    compatible = false;
                } else {
                    compatible = true;
                }

                // The same rule applies on the vertical axis, with CENTER_Y admitted for Guideline
                // targets.
                if(anchor.getOwner() instanceof Guideline) {
                    if(compatible || targetType == ConstraintAnchor.Type.CENTER_Y) {
                        compatible = true;
                    } else {
                        compatible = false;
                    }
                }

                return compatible;
            }
            case BASELINE:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                // These source types link only to their own type, which was handled above.
                return false;
            default:
                // Reached only by an enum value that this switch does not list.
                throw new AssertionError(this.type.name());
        }
    }

    public static enum ConnectionType {
        RELAXED,
        STRICT;

        private ConnectionType() {
        }
    }

    public static enum Strength {
        NONE,
        STRONG,
        WEAK;

        private Strength() {
        }
    }

    public static enum Type {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y;

        private Type() {
        }
    }
}
