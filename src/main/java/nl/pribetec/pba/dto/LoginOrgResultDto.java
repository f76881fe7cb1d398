/*
 * Serializable result of an organisation login, pairing the organisation name with a nested
 * PlanInfoDto and SettingsDto; each part is set on its own and stays null until set.
 */
package nl.pribetec.pba.dto;

public class LoginOrgResultDto implements PbaDto {
	private String orgName;
	private PlanInfoDto plan;
	private SettingsDto settings;

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public PlanInfoDto getPlan() {
		return plan;
	}

	public void setPlan(PlanInfoDto plan) {
		this.plan = plan;
	}

	public SettingsDto getSettings() {
		return settings;
	}

	public void setSettings(SettingsDto settings) {
		this.settings = settings;
	}
}
