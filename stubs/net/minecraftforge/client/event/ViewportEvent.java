// Stand-in for Forge 47's ViewportEvent: the camera's roll and the field of view, as listeners set them.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    public static class ComputeCameraAngles extends ViewportEvent {
        private float roll;

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }

    public static class ComputeFov extends ViewportEvent {
        private double fov;

        public ComputeFov(double fov) {
            this.fov = fov;
        }

        public double getFOV() {
            return fov;
        }

        public void setFOV(double fov) {
            this.fov = fov;
        }
    }
}
